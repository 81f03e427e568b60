package com.norvivex.connectiongateway.retrofit.callreq.dto

/**
 * Signal that the call request queue changed; the SSE payload is not read, so it holds nothing.
 */
class CallRequestSse
