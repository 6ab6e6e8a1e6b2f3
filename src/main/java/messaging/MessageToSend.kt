/*
 * Gson payload carrying a message text and an optional type.
 */
package messaging

import android.annotation.SuppressLint
import com.google.gson.annotations.SerializedName

@SuppressLint("NewApi")
data class MessageToSend(
    @SerializedName("text") private var text: String,

    @SerializedName("type") private var type: String?,
)
