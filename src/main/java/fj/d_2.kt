package fj

/** The shrunk name of Retrofit's Callback. */
typealias d_2 = retrofit2.Callback<Any?>
