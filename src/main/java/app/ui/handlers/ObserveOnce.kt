/*
 * Wraps the observer in a OneShotObserver that is given this LiveData, and registers it forever,
 * so no lifecycle owner is needed.
 */
package app.ui.handlers

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Delivers the next value to the observer once, then removes it (OneShotObserver).
 */
fun <T> LiveData<T>.observeOnce(observer: Observer<T>) {
    observeForever(OneShotObserver(this, observer))
}
