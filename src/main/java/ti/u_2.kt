package ti

/** The shrunk name of Okio's Options. */
typealias u_2 = okio.Options
