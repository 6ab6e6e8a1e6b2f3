package app.player2

/** The player whose render loop DispatchRunnable2 runs (its last kind): [PcmPlayer]. */
typealias PcmPlayer2 = PcmPlayer
