package nugu.proxy.listener

import android.os.IInterface

/**
 * The callback a client app gives when it asks for visual recognition. The service does not
 * support visual recognition, so it makes no call on it.
 */
interface NuguVisualRecognizeListener : IInterface {
    companion object {
        const val DESCRIPTOR = "com.skt.aidev.nugu.proxy.listener.INuguProxyVisualRecognizeListener"
    }
}
