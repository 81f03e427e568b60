/*
 * Indoor error for unknown causes, created with code 0 rather than a string resource.
 */
package indoor.model

class IndoorUnknownException : IndoorException(0)
