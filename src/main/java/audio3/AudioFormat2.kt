package audio3

import hb.PcmAudioFormat

/** The PCM audio format ([PcmAudioFormat]) under the name that the audio classes use. */
typealias AudioFormat2 = PcmAudioFormat
