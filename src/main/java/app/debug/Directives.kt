package app.debug

import com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage
import com.google.gson.annotations.SerializedName

/**
 *   Json 정의체
 */
data class Directives(
    @SerializedName("directives")
    val directives:List<DirectiveMessage>
)
