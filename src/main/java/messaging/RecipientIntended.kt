/*
 * Gson payload naming an intended recipient, with both fields optional.
 */
package messaging

import android.annotation.SuppressLint
import com.google.gson.annotations.SerializedName

@SuppressLint("NewApi")
data class RecipientIntended(
    // Name of recipient
    @SerializedName("name") private var name: String?,

    @SerializedName("label") private var label: String?,
)
