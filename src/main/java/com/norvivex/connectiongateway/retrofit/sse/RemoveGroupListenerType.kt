package com.norvivex.connectiongateway.retrofit.sse

import com.google.gson.reflect.TypeToken

/**
 * The list type of a removed-group event's data: a subclass keeps List<Int> as a generic type at
 * runtime, so Gson parses the elements as Int.
 */
class RemoveGroupListenerType : TypeToken<List<Int>>()
