/*
 * Returns the raw setting stored under the given key in the profile.
 */
package feature

import app.config.UserProfile2

class ConfigParser(val configSource:UserProfile2):(String)->Any?{
    override fun invoke(config:String):Any?= configSource.getRawSetting(config)
}
