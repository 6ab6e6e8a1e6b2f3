package app.screen

import io.reactivex.rxjava3.core.Observable

/**
 * Tells which screen of the box is shown now (what is watched, the app in front, the result
 * screen on top), and every change of it.
 */
interface ScreenIdProvider {

    fun observeScreenId(): Observable<ScreenId>

    fun getScreenId(): ScreenId
}
