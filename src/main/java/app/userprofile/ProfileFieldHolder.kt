/*
 * Holds a RoleStatusProvider as a ProfileFieldParser, with no members of its own.
 */
package app.userprofile

class ProfileFieldHolder(val provider: RoleStatusProvider) : ProfileFieldParser
