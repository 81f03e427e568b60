/*
 * Declares an empty class with no constructor parameters, members or behaviour.
 */
package app.calterix

class CalterixMapConfigHolder
