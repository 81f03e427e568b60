package app.menu

import it.q

/**
 * Implemented by the takeUntil transformers in LifecycleHost and LifecycleHolder.
 */
interface LifecycleTransformer<T : Any?> : q<T?, T?>
