package app.migration2

import app.alert.sync3.AuthManager
import app.prefs.PreferenceManager
import app.provider.DeviceV2Client
import network.retrofit.ConfigRepository
import com.google.gson.Gson

/** Collaborators used by the token migration flow. */
class MigrationDependencies(val authManager: AuthManager,
                            val settingDeviceApi: DeviceV2Client,
                            val preferences: PreferenceManager,
                            val headerProvider: ConfigRepository,
                            val gson: Gson) {
    /** The store of the SDK's login credentials, which the migration check clears. */
    val credentialStore: AuthManager get() = authManager
}
