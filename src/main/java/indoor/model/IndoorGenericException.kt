/*
 * Generic indoor error; its code is 0, not a string resource.
 */
package indoor.model

class IndoorGenericException : IndoorException(0)
