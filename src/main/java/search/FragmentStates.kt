package search

import lifecycle.FragmentState
import lifecycle.LifecycleFragment
import io.reactivex.rxjava3.core.Observable

/** Emits once when the fragment reaches [state] (DESTROY_VIEW: the view's one shared signal). */
fun LifecycleFragment.getDestroyViewSignal(state: FragmentState): Observable<Int> = observeLifecycle(state)

/** Moves the fragment's lifecycle state on to [state]. */
fun LifecycleFragment.setState(state: FragmentState) = state.run { advance() }
