package com.norvivex.flex.legacy.databinding

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding
import host.signPackage
import com.norvivex.flex.ptt100.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.lang.reflect.InvocationTargetException

/**
 * Every view binding in the build inflates its layout and finds each view that it requires, so a
 * layout that lacks a view or has it under another class fails here, as bind() would on a device.
 */
@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {

    @Test
    fun everyBindingInflatesItsLayout() {
        signPackage(RuntimeEnvironment.getApplication())
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val failures = mutableListOf<String>()
        var count = 0
        for (pkg in listOf("com.norvivex.flex.legacy.databinding", "com.norvivex.flex.hardware.databinding", "com.norvivex.ptvm.databinding")) {
            val dir = File(javaClass.classLoader!!.getResource(pkg.replace('.', '/'))?.toURI() ?: continue)
            for (file in dir.listFiles()!!.filter { it.name.endsWith("Binding.class") }) {
                val type = Class.forName(pkg + "." + file.name.removeSuffix(".class"))
                if (!ViewBinding::class.java.isAssignableFrom(type)) continue
                val inflate = type.methods.firstOrNull { it.name == "inflate" && it.parameterTypes.contentEquals(arrayOf(LayoutInflater::class.java)) } ?: continue
                count++
                try {
                    inflate.invoke(null, inflater)
                } catch (e: InvocationTargetException) {
                    failures += "${type.simpleName}: ${e.targetException}"
                }
            }
        }
        assertTrue("no bindings found", count > 0)
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}
