package app.webview

import lifecycle.FragmentState
import lifecycle.LifecycleFragment
import io.reactivex.rxjava3.core.Observable

/** Emits once when the fragment reaches [state] (DESTROY_VIEW: the view's one shared signal). */
fun LifecycleFragment.observeState(state: FragmentState): Observable<Int> = observeLifecycle(state)
