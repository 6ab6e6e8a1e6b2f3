package e1

/**
 * Stand-in: the unidentified library's leveled logger, under its shrunk name; app.alert2.createLogger
 * makes one with level 2 once a shared default exists.
 */
class b_2(val level: Int) : ng.j1_2
