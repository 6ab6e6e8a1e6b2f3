package app.host

/** A fragment that opens dialogs as its children and is told when one of them goes away. */
interface HostFragment {
    fun onChildDialogDestroyed()
}
