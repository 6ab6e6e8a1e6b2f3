package fj

/** The shrunk build's name for Retrofit. */
typealias y_2 = retrofit2.Retrofit
