package app.registry

import com.google.gson.annotations.SerializedName

/** The health-check and back-off part of a gateway policy. */
data class PolicyConfig(
    @SerializedName("ttl") val ttl: Int,
    @SerializedName("ttlMax") val ttlMax: Int,
    @SerializedName("beta") val beta: Float,
    @SerializedName("retryCountLimit") val retryCountLimit: Int,
    @SerializedName("retryDelay") val retryDelay: Int,
    @SerializedName("healthCheckTimeout") val healthCheckTimeout: Int,
    @SerializedName("accumulationTime") val accumulationTime: Int
)
