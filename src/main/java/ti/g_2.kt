package ti

/** The shrunk name of Okio's Buffer. */
typealias g_2 = okio.Buffer
