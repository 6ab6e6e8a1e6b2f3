/*
 * Builds the two trigger sounds once from a context, each pairing a localized name with two .raw
 * file names, and hands out the same instances through the CapabilityMap getters.
 */
package app.trigger

import android.content.Context
import com.skt.aidev.nugustb.R
import wakeword.TriggerSounds

class TriggerSoundProvider(context: Context) : CapabilityMap {

    @JvmField
    val ariaTrigger: TriggerSounds.Sound
    @JvmField
    val tinkerbellTrigger: TriggerSounds.Sound

    /**
     * Both fields are assigned here, so the getters never see them unset.
     */
    init {
        ariaTrigger = TriggerSounds.Sound(
            context.getString(R.string.trigger_aria),
            "skt_trigger_am_aria.raw",
            "skt_trigger_search_aria.raw"
        )

        tinkerbellTrigger = TriggerSounds.Sound(
            context.getString(R.string.trigger_tinkerbell),
            "skt_trigger_am_tinkerbell.raw",
            "skt_trigger_search_tinkerbell.raw"
        )
    }

    override fun getAriaTrigger(): TriggerSounds.Sound = ariaTrigger

    override fun getTinkerbellTrigger(): TriggerSounds.Sound = tinkerbellTrigger
}
