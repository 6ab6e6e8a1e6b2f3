/*
 * Owns the life of the shared pjsua2 endpoint. The singleton's first creation loads the native
 * library and the feature flags. initialize, on the main thread, creates and configures the
 * endpoint. libStart then opens one transport and starts the stack, and libDestroyAndDelete, also
 * main-thread only, tears it down. The order is initialize, libStart, then libDestroyAndDelete,
 * and the endpoint instance is the state shared by all three.
 */
package com.skt.nrtc.pjsip.manager

import com.skt.nrtc.pjsip.util.CallLog
import com.skt.nrtc.pjsip.util.Feature
import com.skt.nrtc.pjsip.util.PJSIPLogWriter
import com.skt.nrtc.pjsip.util.ThreadCheckUtil

import org.pjsip.pjsua2.EpConfig
import org.pjsip.pjsua2.TransportConfig
import org.pjsip.pjsua2.UaConfig

/**
 * The constructor is private, so the init block runs only when getInstance first builds the
 * instance.
 */
class PJSIPManager private constructor() {
    private var TAG = "SIPCALL_ENGINE:3.1.41 PJSIPManager"

    private var epConfig: EpConfig? = null
    private var sipTpConfig: TransportConfig? = null
    private var logWriter: PJSIPLogWriter? = null
    /**
     * Listen port for the TLS transport, used when the UDP option is off.
     */
    private val sipTLSPort: Long = 5061

    init {
        CallLog.LOGI(TAG, "loadLibrary start")

        // Must run before any pjsua2 object is created, because those objects call into this
        // native library.
        System.loadLibrary("pjsua2")
        Feature.init()

        CallLog.LOGI(TAG, "loadLibrary finish")
    }

    companion object {

        /**
         * Read only inside libCreateAndInit, so it must be set before initialize. It applies to
         * both the writer level and the console level.
         */
        var sipStackLogLevel: Long = 0

        private var sInstance: PJSIPManager? = null

        fun getInstance(): PJSIPManager {
            if (sInstance == null) {
                sInstance = PJSIPManager()
            }
            return sInstance!!
        }
    }

    @Throws(Exception::class)
    private fun libCreateAndInit(userAgent: String, maxCalls: Int) {
        CallLog.LOGI(TAG, "createAccount:libInit")

        // An existing endpoint is reused, but libCreate is still called on it.
        if (PJSIPEndPoint.instance == null) {
            PJSIPEndPoint.instance = PJSIPEndPoint()
        }

        PJSIPEndPoint.instance!!.libCreate()

        epConfig = EpConfig()

        epConfig?.logConfig?.level = sipStackLogLevel
        epConfig?.logConfig?.consoleLevel = sipStackLogLevel

        val logConfig = epConfig?.logConfig
        // Keeping the writer in a field keeps it reachable from Kotlin while the manager lives.
        logWriter = PJSIPLogWriter()

        logConfig!!.writer = logWriter
        // clear PJ_LOG_HAS_CR (256) and PJ_LOG_HAS_NEWLINE (128)
        logConfig.decor = logConfig.decor and (256L or 128L).inv()

        val ua_cfg: UaConfig? = epConfig?.uaConfig

        ua_cfg?.apply {
            setUserAgent(userAgent)
            setMaxCalls(maxCalls)
        }

        // Receives the config after the log and user-agent values have been filled in.
        PJSIPEndPoint.instance?.libInit(epConfig)
    }

    fun applyTestCallSettings() {
        Feature.init()
    }

    @Throws(Exception::class)
    fun initialize(userAgent: String, maxCalls: Int) {
        CallLog.LOGI(TAG, "createAccount:initialize")

        // Throws IllegalAccessException off the main thread before any native call is made.
        if (!ThreadCheckUtil.isMainThread())
            throw IllegalAccessException()
        libCreateAndInit(userAgent, maxCalls)
    }

    @Throws(Exception::class)
    fun libDestroyAndDelete() {
        CallLog.LOGI(TAG, "deleteAccount:libDestroy")

        if (!ThreadCheckUtil.isMainThread())
            throw IllegalAccessException()

        // The shared instance is cleared after delete, so a later initialize builds a new
        // endpoint.
        PJSIPEndPoint.instance?.libDestroy(3)

        PJSIPEndPoint.instance?.delete()
        PJSIPEndPoint.instance = null
    }

    fun libStart() {
        CallLog.LOGI(TAG, "register:libStart")

        // check EndPoint (4: PJSUA_STATE_RUNNING)
        if (PJSIPEndPoint.instance != null) {
            // Returning early keeps a running stack from getting a second transport and a second
            // start.
            if (PJSIPEndPoint.instance!!.libGetState() == 4) {
                CallLog.LOGW(TAG, "doStart endPoint is not null")
                return
            }
        }

        val audDevManager = PJSIPEndPoint.instance?.audDevManager()
        // Detaches the conference bridge from any sound device.
        audDevManager?.setNoDev()

        // A new config is built on each call, and its port is chosen by the UDP feature flag: 5060
        // for UDP, sipTLSPort for TLS.
        sipTpConfig = TransportConfig()
        try {
            if (Feature.UDPOptionalUse) sipTpConfig?.apply { port = 5060L }

            // transport type 1: UDP
            if (Feature.UDPOptionalUse) PJSIPEndPoint.instance?.transportCreate(
                1, sipTpConfig
            )
            else {
                sipTpConfig?.apply { port = sipTLSPort }
                // 33: PJSIP_TLSV1_2_METHOD
                sipTpConfig?.tlsConfig?.apply { method = 33 }
                // transport type 3: TLS
                PJSIPEndPoint.instance?.transportCreate(
                    3, sipTpConfig
                )
            }
        } catch (ex: Exception) {
            CallLog.LOGE(TAG, "EndPoint transportCreate Fail!!! ${ex.message}")
            // Rethrowing stops the method before libStart, so the stack never starts without a
            // transport.
            throw ex
        }

        try {
            PJSIPEndPoint.instance?.libStart()
        } catch (ex: Exception) {
            // A libStart failure is logged and rethrown.
            CallLog.LOGE(TAG, "EndPoint libStart Fail!!! ${ex.message}")
            throw ex
        }
    }
}
