/*
 * Gson type token keeping List<Int> at runtime for issue_create message data.
 */
package com.norvivex.connectiongateway.retrofit.sse

import com.google.gson.reflect.TypeToken

class CreateIssueListenerType : TypeToken<List<Int>>()
