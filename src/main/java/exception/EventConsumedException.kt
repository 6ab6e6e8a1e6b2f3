package exception

/** The alert manager took the on-time alert's playback on itself; the agent only logs it. */
class EventConsumedException(message: String? = null) : Exception(message)
