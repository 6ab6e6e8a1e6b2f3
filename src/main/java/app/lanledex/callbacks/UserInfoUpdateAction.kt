package app.lanledex.callbacks

import com.skt.aidev.nugustb.service.model.NuguServiceInitModel
import kotlin.Pair

class UserInfoUpdateAction(
    val initModel: NuguServiceInitModel
) : (Pair<String?, String?>) -> Unit {

    override fun invoke(pair: Pair<String?, String?>) {
        val (userId, information) = pair
        // A null or empty user id never overwrites the stored one, but information is always
        // written, a null one as an empty string.
        if (!userId.isNullOrEmpty()) {
            initModel.preferenceManager.userId = userId
        }
        initModel.preferenceManager.userInformation = information ?: ""
    }
}
