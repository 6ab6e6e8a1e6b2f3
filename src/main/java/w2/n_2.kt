package w2

import app.alert.payload.Optional
import com.skt.aidev.nugustb.setup.data.UserType
import io.reactivex.rxjava3.functions.Function

/** The shrunk name of the service's user-type step: [n] reads a setting's code as a UserType. */
object n_2 {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val n = app.alarm.SwitchMapper.USER_TYPE as Function<Optional<String>, UserType>
}
