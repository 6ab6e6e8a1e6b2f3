package app.location

/**
 * A device location as the location context carries it: latitude and longitude as decimal
 * strings.
 */
data class Location2(
    val latitude: String,
    val longitude: String
)
