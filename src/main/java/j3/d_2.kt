package j3

/** Play services' handler on a given looper, under its shrunk name; a plain Handler does its work. */
typealias d_2 = android.os.Handler
