package com.norvivex.flex

import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test

class KeyChangeListenerTest {

    @Test
    fun onlyChangesOfItsKeyAreForwarded() {
        val subject = PublishSubject.create<Any>()
        val observer = subject.test()
        val listener = KeyChangeListener("select_orientation", subject)

        listener.onSharedPreferenceChanged(null, "other_key")
        listener.onSharedPreferenceChanged(null, "select_orientation")

        observer.assertValueCount(1)
        assertEquals(Unit, observer.values()[0])
    }
}
