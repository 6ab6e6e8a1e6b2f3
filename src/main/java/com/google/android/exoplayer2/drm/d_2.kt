package com.google.android.exoplayer2.drm

/**
 * The alert repository's tasks under the dispatcher name its callers use; the bodies are in [c].
 * Kind 1 deletes the alert (payload) from the repository's database (receiver): [c] kind 4.
 */
fun d_2(receiver: Any?, payload: Any?, kind: Int): Runnable = when (kind) {
    1 -> c(receiver, payload, 4)
    else -> throw IllegalArgumentException("no task of kind $kind")
}
