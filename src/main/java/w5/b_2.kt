package w5

/** The shrunk build's name for Gson's SerializedName. */
typealias b_2 = com.google.gson.annotations.SerializedName
