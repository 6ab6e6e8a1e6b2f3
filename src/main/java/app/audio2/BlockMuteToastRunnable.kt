/*
 * A single shared Runnable that shows the block-mute-on-call toast through the application
 * context, so posting it needs no Activity.
 */
package app.audio2

import app.alert2.showToastRes
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.application.NuguApplication

internal val BlockMuteToastRunnable = Runnable {
    val ctx = NuguApplication.instance.applicationContext
    ctx.showToastRes(R.string.block_mute_on_call)
}
