/*
 * Reads call audio from a SipCoreInterface; open calls stopRinging, close calls answerCall, and
 * reads on a closed source return 0.
 */
package app.audio.source

import app.call2.SipCoreInterface
import app.audio4.ByteInput
import logging.Logger

//  SIP 오디오 입력을 공급(ByteInput 구현)합니다
class SipAudioSource(
    private val sipCore: SipCoreInterface
) : ByteInput {
    private var buffer: ByteArray? = null
    private var opened = false

    override fun open(): Boolean {
        sipCore.stopRinging()
        opened = true
        return true
    }

    override fun close() {
        sipCore.answerCall()
        opened = false
    }

    override fun read(dest: ByteArray, offset: Int, length: Int): Int {
        if (!opened) {
            Logger.root.warn("[read] requested to closed source")
            return 0
        }
        // With offset 0 the core writes straight into dest; otherwise it writes into a scratch
        // array, reused when large enough and replaced otherwise, and the bytes read are copied to
        // dest at offset.
        val bytes = if (offset == 0) {
            sipCore.writeAudio(dest, length)
        } else {
            val target = buffer?.takeIf { it.size >= length } ?: let {
                Logger.root.debug("create buffer")
                ByteArray(length).also { buffer = it }
            }
            val read = sipCore.writeAudio(target, length)
            System.arraycopy(target, 0, dest, offset, read)
            read
        }
        return bytes
    }
}
