/*
 * Adds nothing to ItemProvider; it is the value type of NfcFeature's cache.
 */
package nfc;

import app.feature3.ItemProvider;

public interface NfcFeatureContract extends ItemProvider {

}
