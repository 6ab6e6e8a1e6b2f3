package app.webview

import lifecycle.FragmentState
import lifecycle.LifecycleFragment
import wg.l_2

/** Emits once when the fragment reaches [state] (DESTROY_VIEW: the view's one shared signal). */
fun LifecycleFragment.observeState(state: FragmentState): l_2<Int> = observeLifecycle(state)
