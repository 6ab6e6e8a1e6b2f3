package nugu.proxy

import android.os.Binder

/**
 * The binder that NuguAppConnectService hands to apps that bind INuguAppSession. It answers to
 * that interface descriptor (the binder's own interface-descriptor and ping transactions); no
 * further call of the interface is made anywhere in this code.
 */
object AppSessionBinder : Binder() {
    const val DESCRIPTOR = "com.skt.aidev.nugu.connect.INuguAppSession"

    init {
        attachInterface(null, DESCRIPTOR)
    }
}
