package app.viewmodel

import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass

/**
 * Describes a ViewModel of type [contentType] whose parameters come from [factory]
 * and which lives in [viewModelStore].
 */
class ViewModelHost<T : Any>(val contentType: KClass<T>,
                             val factory: () -> org.koin.core.parameter.ParametersHolder,
                             val viewModelStore: ViewModelStore
) {

    /**
     * Always null: a val with no constructor parameter or other assignment setting it.
     */
    val qualifier: org.koin.core.qualifier.Qualifier? = null

}
