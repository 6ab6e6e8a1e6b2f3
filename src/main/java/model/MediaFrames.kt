package model

/** A thread's stack frames in a crash report, innermost first. */
class MediaFrames<T>(val frames: List<T>)
