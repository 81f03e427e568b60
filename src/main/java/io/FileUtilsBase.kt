package io

/**
 * Base of the file helpers.
 */
open class FileUtilsBase
