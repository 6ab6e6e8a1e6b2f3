package j6

/** The shrunk name of the event filter (kind 2: the SDK model's dialog states). */
typealias a_2 = nugu.filter.EventFilter
