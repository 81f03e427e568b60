package responses

/**
 * The body of an upload response: how long to wait before the next request.
 */
class ParsedResponse(val nextRequestWaitMillis: Long)
