package v5

/** The shrunk build's name for Gson. */
typealias j_2 = com.google.gson.Gson

/** Gson.fromJson (a string into a class) under its short name. */
fun <T> com.google.gson.Gson.c(json: String?, classOfT: Class<T>): T = fromJson(json, classOfT)

/** Gson.toJson under its short name. */
fun com.google.gson.Gson.i(src: Any?): String = toJson(src)
