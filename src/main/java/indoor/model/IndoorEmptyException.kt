/*
 * Indoor error for the empty case, created with code 0 rather than a string resource.
 */
package indoor.model

class IndoorEmptyException : IndoorException(0)
