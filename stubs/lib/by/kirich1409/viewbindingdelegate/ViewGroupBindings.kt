// Stand-in for the ViewBindingPropertyDelegate library's ViewGroup.viewBinding (not served on
// Maven here): binds the view group to a generated binding class on first use. A binding of a
// <merge> layout (with inflate(LayoutInflater, ViewGroup)) is inflated into the group first;
// any other binding is bound to the group's own views.
package by.kirich1409.viewbindingdelegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

fun <T : ViewBinding> ViewGroup.viewBinding(viewBindingClass: Class<T>): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
    val mergeInflate = viewBindingClass.methods.firstOrNull { method ->
        method.name == "inflate" && method.parameterTypes.contentEquals(arrayOf(LayoutInflater::class.java, ViewGroup::class.java))
    }
    val binding = if (mergeInflate != null) {
        mergeInflate.invoke(null, LayoutInflater.from(context), this)
    } else {
        viewBindingClass.getMethod("bind", View::class.java).invoke(null, this)
    }
    viewBindingClass.cast(binding)!!
}
