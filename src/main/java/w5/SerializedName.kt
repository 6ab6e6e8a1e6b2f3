package w5

/** Gson's SerializedName under the name some payloads import. */
typealias SerializedName = com.google.gson.annotations.SerializedName
