/*
 * On any user type change, clears the once flag, so SyncRecoverLambda may publish RECOVER_SYNC
 * again until the next successful sync sets it.
 */
package app.controller

import android.util.Log
import app.logging3.DebugFlags
import com.skt.aidev.nugustb.setup.data.UserType

class UserTypeChangeHandler(val syncServer: SyncServer) : (UserType) -> Unit {
    override fun invoke(userType: UserType) {
        if (DebugFlags.isDebug) {
            Log.d("SyncServer", "userType changed to $userType. reset called once")
        }
        syncServer.resetCalledOnce.set(false)
        if (DebugFlags.isDebug) {
            Log.d("SyncServer", "resetCalledOnceFlag")
        }
    }
}
