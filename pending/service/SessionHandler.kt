package service

/** Keeps a service session current; [refresh] renews it. */
fun interface SessionHandler {
    fun refresh()
}
