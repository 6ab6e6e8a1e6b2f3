package fj

/** The shrunk name of Retrofit's HttpException. */
typealias h_2 = retrofit2.HttpException
