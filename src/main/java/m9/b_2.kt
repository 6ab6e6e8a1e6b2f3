package m9

/** The shrunk name of the service's accumulator that pairs the second values of two pairs. */
object b_2 {
    @JvmField
    val c = app.lanledex.callbacks.PairSecondCombiner.instance
}
