/*
 * Action with two jobs chosen by type. Type 0 casts owner and target to a call manager and an end
 * reason–id pair and asks the SIP core to reject that call. Any other type detaches a preference
 * listener.
 */
package app.call2

import android.content.SharedPreferences
import app.preference.PreferenceHolder
import io.reactivex.rxjava3.functions.Action

/**
 * type 0 : 세션 취소 요청
 * 그 외 : 환경설정 변경 리스너 해제
 */
class SessionTaskAction(private val owner: Any, private val target: Any, private val type: Int): Action {
    override fun run() {
        if(type==0)
        {
            val owner1 = owner as CallManager2
            val target1 = target as Pair<CallEndReason, String>
            owner1.sipCoreInterface.rejectCall(target1.first, target1.second)
        }
        else
        {
            val owner2= owner as PreferenceHolder
            val target2= target as SharedPreferences.OnSharedPreferenceChangeListener

            // The listener is removed from both the holder's own list and the SharedPreferences
            // registration.
            owner2.listeners.remove(target2)
            owner2.preferences.unregisterOnSharedPreferenceChangeListener(target2)
        }
    }
}
