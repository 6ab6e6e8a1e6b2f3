package cj

/** Joda-Time's formatter factory under its shrunk name. */
typealias DateTimeFormat = org.joda.time.format.DateTimeFormat
