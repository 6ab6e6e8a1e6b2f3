/*
 * Creates UriAudioSource inputs and reports their format. Every source from one factory shares the
 * single requestQueue deque built in init.
 */
package app.audio2

import android.content.Context
import android.net.Uri
import android.util.Log
import hb.PcmAudioFormat
import app.audioformat.AudioFormat2
import app.audio4.ByteInput
import app.audio4.ChannelFactory
import app.logging3.DebugFlags
import java.util.concurrent.LinkedBlockingDeque

class UriAudioSourceFactory(private val context: Context) : ChannelFactory {

    val requestQueue: LinkedBlockingDeque<Uri>

    init {
        if (DebugFlags.isDebug) Log.d("UriAudioSourceFactory", "[init] AgingTestUriAudioSourceFactory")
        requestQueue = LinkedBlockingDeque()
    }

    override fun getFormat(): PcmAudioFormat {
            if (DebugFlags.debugLogEnabled) Log.d("UriAudioSourceFactory", "[getFormat]")
            // Agrees with the 16000 × 2 bytes per second that UriAudioSource uses to size its pipe
            // and pace its reads.
            return AudioFormat2(16000, 16, 1)
        }

    override fun create(): ByteInput {
        if (DebugFlags.isDebug) Log.d("UriAudioSourceFactory", "[create]")
        // Returns a new source on each call; its pipe is not created until open is called.
        return UriAudioSource(context, requestQueue)
    }

}
