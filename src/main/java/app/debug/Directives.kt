package app.debug

import com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage
import w5.b_2
import com.google.gson.annotations.SerializedName

/**
 *   Json 정의체
 */
data class Directives(
    @b_2("directives")
    val directives:List<DirectiveMessage>
)
