package app.menu

import io.reactivex.ObservableTransformer

/**
 * An ObservableTransformer over nullable items that ends a stream with its lifecycle.
 */
interface LifecycleTransformer<T : Any?> : ObservableTransformer<T?, T?>
