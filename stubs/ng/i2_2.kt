package ng

/**
 * Stand-in: the unidentified library's default logger, under its shrunk name; [e] is its shared
 * instance slot, read by app.alert2.createLogger to choose this logger while it is unset.
 */
class i2_2 : j1_2 {
    companion object {
        @JvmField
        var e: j1_2? = null
    }
}
