package app.location

/**
 * Where the device is, for the location context the client reports.
 */
interface LocationSource {
    fun getLocation(): Location2?
}
