package app.di2

import app.callgroup.PtvCallHolder
import kotlin.jvm.functions.Function0
import utils.CollectionUtils

class PtvCallHolderLookupProvider: Function0<Any> {
    /**
     * Each invoke repeats the PtvCallHolder lookup; the result is not cached here.
     */
    override fun invoke(): Any {
        return CollectionUtils.lookup(PtvCallHolder::class.java)
    }
}
