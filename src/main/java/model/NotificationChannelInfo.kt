package model

/** One thread of a crash report: its name, importance and frames. */
data class NotificationChannelInfo(val name: String?, val importance: Int, val frames: MediaFrames<*>?, val exception: Any?)
