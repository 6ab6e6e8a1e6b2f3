package messaging

import android.annotation.SuppressLint
import com.google.gson.annotations.SerializedName

/**
 * One recipient the server offers for a message (the candidates of the messaging payloads); keyed
 * like [RecipientIntended], whose name and label it resolves to.
 */
@SuppressLint("NewApi")
data class Candidate(
    @SerializedName("name") private var name: String?,

    @SerializedName("label") private var label: String?,
)
