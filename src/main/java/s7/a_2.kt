package s7

/** The shrunk name of the device filter predicate (kind 0: the command sender's alert states; kind 2: the alert model's). */
typealias a_2 = app.device2.FilterPredicate
