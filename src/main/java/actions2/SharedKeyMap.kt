/*
 * Payload holding the feature's encryption word under SHARED_KEY, and it requires keyStore.
 */
package actions2

import java.util.HashMap

class SharedKeyMap(e2eFeature: E2eFeature): HashMap<String, String>(){
    init {
        val s = e2eFeature.keyStore!!
        this["SHARED_KEY"] = s.encWord
    }
}
