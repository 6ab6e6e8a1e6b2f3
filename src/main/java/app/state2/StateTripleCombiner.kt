/*
 * Packs dialog UX state, a flag and a set into one Triple, with static string helpers in the
 * companion. The companion delegates the combiner interface to a fresh instance, so the class
 * object itself can be passed as the three-argument function.
 */
package app.state2

import directive.ActionHandler.DirectiveInfo
import app.functional.ThrowingTriFunction
import com.skt.aidev.nugustb.nugusdk.client.model.DialogUxStateInfo
import kotlin.jvm.internal.Intrinsics

class StateTripleCombiner : ThrowingTriFunction<DialogUxStateInfo, Boolean, Set<*>, Triple<DialogUxStateInfo, Boolean, Set<*>>> {
    override fun apply(info: DialogUxStateInfo, muted: Boolean, pending: Set<*>): Triple<DialogUxStateInfo, Boolean, Set<*>> {
        return Triple(info, muted, pending)
    }

    companion object : ThrowingTriFunction<DialogUxStateInfo, Boolean, Set<*>, Triple<DialogUxStateInfo, Boolean, Set<*>>> by StateTripleCombiner() {
        @JvmStatic
        fun concat(prefix: String?, info: DirectiveInfo?, value: String?, valueName: String?, resultName: String?): String {
            // Concatenation prints a null prefix or info as "null"; a null value throws from the
            // check, its message naming valueName.
            val result = prefix + info
            Intrinsics.checkNotNullParameter(value, valueName)
            Intrinsics.checkNotNullParameter(result, resultName)
            return result
        }

        @JvmStatic
        fun statusName(status: Int): String {
            // Codes 1 to 3 map to names; any other code gives the text "null", not a null
            // reference.
            if (status == 1) {
                return "OK"
            }
            if (status == 2) {
                return "BAD_CONFIG"
            }
            if (status == 3) {
                return "AUTH_ERROR"
            }
            return "null"
        }
    }
}
