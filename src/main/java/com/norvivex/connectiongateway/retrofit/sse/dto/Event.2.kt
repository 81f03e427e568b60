package com.norvivex.connectiongateway.retrofit.sse.dto

/**
 * Wrapper for data that represents an event; its content can be taken only once.
 */
data class Event<out T>(private val content: T) {
	private var consumed: Boolean = false

	/**
	 * The first read returns the content and marks it consumed. Every later read returns null.
	 */
	val take: T? get() = when {
		this.consumed -> null
		else -> { this.consumed = true
			this.content
		}
	}
}
