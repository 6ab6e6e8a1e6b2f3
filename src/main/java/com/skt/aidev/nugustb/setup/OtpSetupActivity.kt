/*
 * Hosts the OTP connect and disconnect setup screen on a set-top box, choosing the starting
 * OtpState from the launch intent's path and handing it to OtpViewModel, whose state stream drives
 * OtpStateObserver on the main thread. Remote-control keys are filtered in dispatchKeyEvent. Back
 * keys walk the fragment back stack through navigateBack, and on new enough firmware number and
 * channel keys are forwarded as RCU_BUTTON broadcasts by sendKeyBroadcast. Keys outside a fixed
 * allow-list only show a toast. The view model's finish signals, a device revoke from the client,
 * or any Btv agent signal close the screen, and all Rx subscriptions share one CompositeDisposable
 * that onDestroy disposes.
 */
package com.skt.aidev.nugustb.setup

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import app.alert.sync3.AuthManager
import app.events2.SystemEvent
import app.audio3.Player2
import app.auth.AuthRevocationReason
import dagger.android.support.DaggerAppCompatActivity
import external.broadcast.ExternalBroadcaster
import btv.BtvAgentSignalProvider
import app.clientmanager.NuguClient
import app.binding.BaseContainerBinding
import app.compat.UiCompatibilityUtils
import app.alert2.showToastRes
import app.alert2.takeUntil2
import app.alert2.toJsonString
import app.remote.keys.StbKeyCodeProvider
import app.prefs.PreferenceManager
import app.util.VersionUtils
import app.otp.OtpViewModel
import app.otp.OtpStateObserver

import com.google.gson.Gson

import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.business.external.model.ControlTypeValueInfo
import com.skt.aidev.nugustb.business.external.model.ExternalBroadcastInfo
import com.skt.aidev.nugustb.business.external.model.ExtraKey
import com.skt.aidev.nugustb.business.external.model.RunDeepLinkCommand
import com.skt.aidev.nugustb.nugusdk.agent.btv.model.BtvSendControlCustomInfo
import com.skt.aidev.nugustb.setup.data.OtpState
import com.skt.aidev.nugustb.setup.data.UserType

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy

import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * Each lateinit field below must be assigned before onCreate or dispatchKeyEvent reads it, or the
 * read throws UninitializedPropertyAccessException.
 */
class OtpSetupActivity : DaggerAppCompatActivity() {
    lateinit var localTTSManager: Player2
    lateinit var clientManager: NuguClient
    lateinit var externalBroadcastSender: ExternalBroadcaster
    lateinit var nuguBtvAgentSignalProvider: BtvAgentSignalProvider
    lateinit var gson: Gson

    lateinit var binding: BaseContainerBinding
    lateinit var setupViewModel: OtpViewModel

    lateinit var preferenceManager: PreferenceManager
    lateinit var authManager: AuthManager

    lateinit var viewModelProviders: ViewModelProvider.Factory

    lateinit var stbKeyCodeProvider: StbKeyCodeProvider

    /**
     * Collects every subscription made in onCreate so onDestroy can cancel them together; once
     * disposed, anything later added to it is disposed at once.
     */
    val disposables = CompositeDisposable()

    /**
     * Only ACTION_DOWN events are filtered, while key-up and other actions always reach the
     * default dispatch. A branch that returns true stops the key from going further.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val currentKeyCode = event.keyCode
        // A shared fallback that logs the key, shows the unsupported-screen toast and yields true.
        val showUnsupportedKeyToast = {
            Timber.d("show toast : " + currentKeyCode)
            showToastRes(R.string.toast_not_support_current_screen)
            true
        }

        val keyCodeSet = stbKeyCodeProvider.keyCodeSet

        if (event.action == KeyEvent.ACTION_DOWN) {
            if (currentKeyCode == keyCodeSet.rcuBackKey || currentKeyCode == keyCodeSet.rcuOutKey) {
                Timber.d(
                    "event.keyCode : $currentKeyCode" +
                        " supportFragmentManager.backStackEntryCount : " +
                        supportFragmentManager.backStackEntryCount
                )
                // Back and out keys share the fragment-aware back handling, and whatever
                // navigateBack returns becomes this method's result.
                return navigateBack()
            }
            if (currentKeyCode == keyCodeSet.rcuGuideKey) {
                externalBroadcastSender.sendBroadcast(
                    "NUGU_AI_BROADCAST_TO_APP",
                    ExtraKey.PARAM,
                    ControlTypeValueInfo("Guide", "ON").toJsonString(),
                    Uri.parse("service://btv")
                )
                finish()
                return true
            }
            // Digit keys are forwarded only when the firmware minor version is at least 531: 531
            // forwards, while 530 shows the toast. Either way the key is consumed and the screen
            // stays open.
            if (currentKeyCode in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9) {
                if (VersionUtils.instance.parseMinorVersion(preferenceManager.firmwareVersion) >= 531) {
                    sendKeyBroadcast(currentKeyCode)
                } else {
                    showUnsupportedKeyToast()
                }
                return true
            }
            if (currentKeyCode == keyCodeSet.rcuPreferredChannel //선호채널
                || currentKeyCode == KeyEvent.KEYCODE_CHANNEL_UP //채널+
                || currentKeyCode == KeyEvent.KEYCODE_CHANNEL_DOWN //채널-
                || currentKeyCode == KeyEvent.KEYCODE_POUND //#Channel
            ) {
                // The firmware gate is the same as for digits, but a forwarded channel key also
                // finishes the activity.
                if (VersionUtils.instance.parseMinorVersion(preferenceManager.firmwareVersion) >= 531) {
                    sendKeyBroadcast(currentKeyCode)
                    finish()
                } else {
                    showUnsupportedKeyToast()
                }
                return true
            }
            // An allow-list of keys passed on to the default dispatch: play, pause, key codes 19
            // to 23, the media range from play/pause to rewind, and the device-specific home,
            // battery, earphone, option, fast-forward and Bluetooth codes from the key-code set.
            // Any other down key is swallowed with a toast.
            if ((currentKeyCode == KeyEvent.KEYCODE_MEDIA_PLAY
                    || currentKeyCode == KeyEvent.KEYCODE_MEDIA_PAUSE
                    || currentKeyCode in 19..23 //상하좌우이벤트
                    || currentKeyCode in KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE..KeyEvent.KEYCODE_MEDIA_REWIND
                    || currentKeyCode == keyCodeSet.hwBluetoothKey)
                || currentKeyCode == keyCodeSet.rcuHomeKey
                || currentKeyCode == keyCodeSet.rcuHomeBatteryNormal
                || currentKeyCode == keyCodeSet.rcuHomeBatteryLow
                || currentKeyCode == keyCodeSet.rcuHomeBatteryEmpty
                || currentKeyCode == keyCodeSet.rcuBatteryCharging
                || currentKeyCode == keyCodeSet.rcuBatteryChargeEnd
                || currentKeyCode == keyCodeSet.kidsBatteryCharging
                || currentKeyCode == keyCodeSet.kidsBatteryChargeEnd
                || currentKeyCode == keyCodeSet.rcuEarphoneConnectKey
                || currentKeyCode == keyCodeSet.rcuOptionKey //옵션
                || currentKeyCode == keyCodeSet.rcuFastForwardKey
            ) {
                // handled by the default key dispatch below
            } else {
                showUnsupportedKeyToast()
                return true
            }
        }
        // Reached for allowed keys and for every event that is not a key-down.
        return super.dispatchKeyEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be set before super.onCreate and before the layout is inflated to take
        // effect; a separate style is used when UiCompatibilityUtils.is520() is true.
        setTheme(if (UiCompatibilityUtils.is520()) R.style.Otp_AppTheme_NoActionBar_520 else R.style.Otp_AppTheme_NoActionBar)
        super.onCreate(savedInstanceState)

        //화면전환애니메이션을 수정한다
        overridePendingTransition(0, 0)

        binding = DataBindingUtil.setContentView(this@OtpSetupActivity, R.layout.activity_otp_setup)

        // The provider is scoped to this activity, so the same OtpViewModel survives configuration
        // changes and is the one bound to the layout.
        setupViewModel = ViewModelProvider(this@OtpSetupActivity, viewModelProviders)[OtpViewModel::class.java]
        binding.bindModel(setupViewModel)

        // OTP 상태 변경을 화면에 반영한다
        setupViewModel.otpStateSubject
            .distinctUntilChanged()
            .takeUntil2(setupViewModel.clearSignal)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(OtpStateObserver(this@OtpSetupActivity, 0))
            .addTo(disposables)

        // 진입 인텐트의 경로로 연결 또는 연결해지 절차를 식별한다
        val establish = intent?.data?.path
        // For example, an intent from createIntent for an AUTHORIZED user carries the path
        // /nugu_disconnect and starts at DISCONNECT_INFO, while any other path, or no data at all,
        // starts at CONNECT_INFO.
        val initialState = when (establish) {
            //OTP Revoke 절차를 수행한다
            "/nugu_disconnect" -> OtpState.DISCONNECT_INFO

            //그 외에는 연결 절차를 수행한다
            else -> OtpState.CONNECT_INFO
        }
        // This is set only after the state subscription above exists, so the observer is already
        // attached when the initial state is assigned.
        setupViewModel.otpState = initialState

        // Because of distinctUntilChanged, only a change of value is acted on: a second true in a
        // row is dropped, and false values never finish.
        setupViewModel.finishActivitySignalSubject
            .distinctUntilChanged()
            .takeUntil2(setupViewModel.clearSignal)
            .subscribe {
                if (it) {
                    finish()
                }
            }.addTo(disposables)

        // A true signal runs the same back-stack handling as the back key.
        setupViewModel.finishFragmentSignalSubject
            .distinctUntilChanged()
            .takeUntil2(setupViewModel.clearSignal)
            .subscribe {
                if (it) {
                    navigateBack()
                }
            }.addTo(disposables)

        // 기기해지 또는 탈퇴 시 연결해지 완료 상태로 전환한다
        clientManager.observeNetworkState()
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = { systemAgentInfo ->
                    if (systemAgentInfo is SystemEvent.SystemRevoke) {
                        // Only device revocation and user withdrawal move the flow to
                        // DISCONNECT_COMPLETE; other revoke reasons and other system events are
                        // ignored.
                        when (systemAgentInfo.revokeReason) {
                            AuthRevocationReason.REVOKED_DEVICE, //기기해지
                            AuthRevocationReason.WITHDRAWN_USER -> //탈퇴
                            {
                                Timber.i("receive ${systemAgentInfo.revokeReason} when Otp setup(${setupViewModel.otpState}). do DISCONNECT_COMPLETE")
                                setupViewModel.otpState = OtpState.DISCONNECT_COMPLETE
                            }
                            else -> {
                            }
                        }
                    }
                }
            ).addTo(disposables)

        // Any Btv agent signal closes the screen after a 500 ms delay, switched to the main thread
        // before finish; the signal's payload is not read.
        nuguBtvAgentSignalProvider.observeSignals()
            .delay(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.w(it) },
                onNext = { sendControlCustomInfo: BtvSendControlCustomInfo ->
                    finish()
                }
            ).addTo(disposables)
    }

    override fun onDestroy() {
        // Stops local TTS playback and disposes every subscription before teardown, so no later
        // callback calls finish or changes the view model.
        localTTSManager.stop()
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * Turns off the exit transition the same way onCreate turns off the enter one.
     */
    override fun onPause() {
        //화면전환애니메이션을 수정한다
        overridePendingTransition(0, 0)
        super.onPause()
    }

    /**
     * Steps back one fragment, reading back stack entry names as OtpState names. With 3 entries,
     * index 1 is the previous one: if it is named CONNECT_PROCESS the activity finishes instead,
     * otherwise the top entry is popped and the state is set from that name. With one entry or
     * none the activity finishes, and the result is false in every branch.
     */
    fun navigateBack(): Boolean {
        val fragmentManager: FragmentManager = supportFragmentManager
        if (fragmentManager.backStackEntryCount > 1) {
            val prevIndex = fragmentManager.backStackEntryCount - 2
            val entry: FragmentManager.BackStackEntry = fragmentManager.getBackStackEntryAt(prevIndex)
            val prevName = entry.name.let { it ?: "" }

            when (prevName) {
                OtpState.CONNECT_PROCESS.name -> finish()

                else -> {
                    // The state is updated only when the pop really removed an entry, which keeps
                    // the view model in step with the visible fragment.
                    if (supportFragmentManager.popBackStackImmediate()) {
                        setupViewModel.otpState = OtpState.from(prevName)
                    }
                }
            }
            return false
        } else {
            finish()
            return false
        }
    }

    // 리모컨 키 입력을 RCU_BUTTON 브로드캐스트로 전달한다
    fun sendKeyBroadcast(keyCode: Int) {
        // Serialises an ExternalBroadcastInfo holding action down and a key name to JSON and sends
        // it under the RCU_BUTTON action; for example, KEYCODE_5 becomes key num_5.
        externalBroadcastSender.sendBroadcast(
            action = RunDeepLinkCommand.RCU_BUTTON.action,
            extraKey = ExtraKey.PARAM,
            extraValue = gson.toJson(
                ExternalBroadcastInfo(
                    appName = "com.skt.aidev.nugustb",
                    event = RunDeepLinkCommand.RCU_BUTTON.command,
                    info = mapOf(
                        "action" to "down",
                        "key" to when (keyCode) {
                            KeyEvent.KEYCODE_0 -> "num_0"
                            KeyEvent.KEYCODE_1 -> "num_1"
                            KeyEvent.KEYCODE_2 -> "num_2"
                            KeyEvent.KEYCODE_3 -> "num_3"
                            KeyEvent.KEYCODE_4 -> "num_4"
                            KeyEvent.KEYCODE_5 -> "num_5"
                            KeyEvent.KEYCODE_6 -> "num_6"
                            KeyEvent.KEYCODE_7 -> "num_7"
                            KeyEvent.KEYCODE_8 -> "num_8"
                            KeyEvent.KEYCODE_9 -> "num_9"
                            // This branch compares against a runtime code from the provider, so if
                            // that code equals one listed earlier, the earlier branch wins.
                            // Unmapped keys throw IllegalArgumentException, so callers must pass
                            // only digits or the four channel keys, as dispatchKeyEvent does.
                            stbKeyCodeProvider.keyCodeSet.rcuPreferredChannel -> "preferred_channel" //선호채널
                            KeyEvent.KEYCODE_CHANNEL_UP -> "channel_up" //채널+
                            KeyEvent.KEYCODE_CHANNEL_DOWN -> "channel_down" //채널-
                            KeyEvent.KEYCODE_POUND -> "pound" //#Channel
                            else -> throw IllegalArgumentException("Not matched keyCode: $keyCode")
                        }
                    )
                )
            )
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun createIntent(context: Context, userType: UserType): Intent {
            val intent = when (userType) {
                //연결상태에서는 연결해지 경로를 지정한다
                UserType.AUTHORIZED -> {
                    Intent(context, OtpSetupActivity::class.java).apply {
                        data = Uri.parse("nugustb://open_page/nugu_disconnect")
                    }
                }

                //그외의 상태에서는 인텐트만 생성한다
                else -> {
                    Intent(context, OtpSetupActivity::class.java)
                }
            }
            // NEW_TASK together with CLEAR_TASK starts the activity in a fresh task, clearing any
            // existing task for it, and lets callers pass a non-activity context.
            return intent.apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
        }
    }
}
