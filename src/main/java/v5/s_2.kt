package v5

/** The shrunk build's name for Gson's JsonObject. */
typealias s_2 = com.google.gson.JsonObject
