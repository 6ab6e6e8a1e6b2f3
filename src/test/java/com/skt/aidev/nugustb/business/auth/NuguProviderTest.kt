package com.skt.aidev.nugustb.business.auth

import android.app.Application
import app.alert.sync3.AuthManager
import app.prefs.PrefsSettings
import com.skt.aidev.nugustb.setup.data.UserType
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import io.reactivex.rxjava3.core.Completable
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** S10: another app's query of content://com.skt.aidev.nugustb/auth answers type and tid; unauthorized starts authorization. */
@RunWith(RobolectricTestRunner::class)
@Config(application = NuguProviderTest.InjectingApp::class)
class NuguProviderTest {
    /** Fills the provider's injected fields as the app component's injector does. */
    class InjectingApp : Application(), HasAndroidInjector {
        var authorizationRequests = 0
        // One settings object, as the app's singleton: each caches what it last read or wrote.
        val prefs by lazy { PrefsSettings(this) }

        override fun androidInjector() = AndroidInjector<Any> { provider ->
            provider as NuguProvider
            provider.preferenceManager = prefs
            provider.authManager = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthManager::class.java)) { _, m, _ ->
                if (m.name == "refreshTokenWithRetry") authorizationRequests++
                Completable.complete()
            } as AuthManager
        }
    }

    @Test
    fun queryAnswersTypeAndTidAndStartsAuthorizationOnlyWhenNotAuthorized() {
        val app = RuntimeEnvironment.getApplication() as InjectingApp
        val prefs = app.prefs
        prefs.nuguTid = "tid-7"
        prefs.userType = UserType.NOT_AUTHORIZED.code
        assertEquals(listOf("not_authorized", "tid-7"), query())
        assertEquals(1, app.authorizationRequests)

        prefs.userType = UserType.AUTHORIZED.code
        assertEquals(listOf("authorized", "tid-7"), query())
        assertEquals(1, app.authorizationRequests)
    }

    private fun query(): List<String> =
        RuntimeEnvironment.getApplication().contentResolver.query(NuguProvider.authUri, null, null, null, null)!!.use {
            assertEquals(1, it.count)
            it.moveToFirst()
            listOf(it.getString(it.getColumnIndexOrThrow("type")), it.getString(it.getColumnIndexOrThrow("tid")))
        }
}
