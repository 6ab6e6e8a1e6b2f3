package cj

/** Joda-Time's formatter under its shrunk name. */
typealias DateTimeFormatter = org.joda.time.format.DateTimeFormatter
