/*
 * Reads two gains from the native library as one slash-separated string and turns their average
 * into a smoothed gain on each call, keeping the last average as state between calls.
 */
package audio.micgain

import audio.processor.AudioProcessor
import com.lorviren.cnxt.native_cnxt
import java.nio.ByteBuffer
import java.util.NoSuchElementException
import java.util.StringTokenizer

/**
 * 마이크 게인 보정 프로세서.
 * 기기 고유 라이브러리(native_cnxt)로 마이크 게인 값을 조회하고,
 * 지수이동평균(EMA)으로 자연스러운 오디오 레벨 변화를 만든다.
 */
class MicGainProcessor : AudioProcessor {

    /**
     * Holds the last unscaled average, and -99 seeds the first call: an average of -25 gives -20 +
     * (-99 × 0.2) = -39.8.
     */
    private var previousGain: Float = -99f

    override fun getMicGain(buffer: ByteBuffer): Float {
        val micGain = nativeCxnt.getmicgain()
        return micGain.run {
            StringTokenizer(this, "/").let { sizeGain ->
                if (sizeGain.countTokens() != 2) {
                    throw NoSuchElementException("[cnxt] fail to get mic gain")
                } else {
                    val master = sizeGain.nextToken().toFloat()
                    val slave = sizeGain.nextToken().toFloat()

                    val average: Float

                    // If either channel is above -0.01, restore() is called and the average is
                    // forced to 0.
                    if (master > -0.01f || slave > -0.01f) {
                        nativeCxnt.restore()
                        average = 0.0f
                    } else {
                        average = (master + slave) / 2.0f
                    }

                    val e = 0.2f
                    val scaled = average * 0.8f

                    val result = (scaled + previousGain * e)
                    previousGain = average
                    return@run result
                }
            }
        }
    }

    companion object {
        /**
         * Created on first use and shared by every instance.
         */
        private val nativeCxnt by lazy { native_cnxt() }
    }
}
