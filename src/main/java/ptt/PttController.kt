package ptt

import io.reactivex.Observable

/**
 * Push-to-talk control whose state can be observed.
 */
interface PttController {

    fun observeState(): Observable<*>
}
