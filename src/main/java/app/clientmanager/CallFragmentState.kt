package app.clientmanager

import callui.CallConnectFragment

/**
 * The call screen's view is gone (its binding is cleared when the view is destroyed): an image that
 * arrives later is not set, as the fragment's own image loads skip it.
 */
val CallConnectFragment.q: Boolean get() = binding == null
