package app.registry

import com.google.gson.annotations.SerializedName

/** The registry's gateway policy: the servers to connect to and how to reconnect. */
data class PolicyResponse(
    @SerializedName("serverPolicies") val serverPolicies: List<ProtocolEntry>,
    @SerializedName("healthCheckPolicy") val healthCheckPolicy: PolicyConfig
)
