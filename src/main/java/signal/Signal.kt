package signal

/** A value with the time it was emitted at (RxJava's Timed), as the merged callback's pairing step reads it. */
typealias Signal = io.reactivex.rxjava3.schedulers.Timed<*>
