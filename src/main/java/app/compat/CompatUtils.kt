package app.compat

/** Gson's boxing helper (wrap a primitive class into its box), as Gson.fromJson(String, Class) casts its result. */
typealias CompatUtils = com.google.gson.internal.Primitives
