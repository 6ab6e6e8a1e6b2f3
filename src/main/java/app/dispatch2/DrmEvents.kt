package app.dispatch2

import com.google.android.exoplayer2.drm.DrmSession
import com.google.android.exoplayer2.drm.DrmSessionEventListener

/**
 * Tells the listeners that a DRM session was acquired, as the session does once it has opened (the
 * dispatcher's consumer runs then); ExoPlayer 2.19 takes the session's state with the event.
 */
fun DrmSessionEventListener.EventDispatcher.drmSessionAcquired() = drmSessionAcquired(DrmSession.STATE_OPENED)
