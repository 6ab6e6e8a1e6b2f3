package app.registry

import com.google.gson.annotations.SerializedName

/** One server of a gateway policy. */
data class ProtocolEntry(
    @SerializedName("protocol") val protocol: String,
    @SerializedName("hostname") val hostname: String,
    @SerializedName("port") val port: Int,
    @SerializedName("retryCountLimit") val retryCountLimit: Int,
    @SerializedName("connectionTimeout") val connectionTimeout: Int,
    @SerializedName("charge") val charge: String
)
