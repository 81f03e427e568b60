/*
 * Specializes ModelAdapter for the case where each model is already its own item type.
 */
package adapter

import app.adapter.AdapterItem

class ItemAdapter<Item : AdapterItem<*>>: ModelAdapter<Item, Item>()
