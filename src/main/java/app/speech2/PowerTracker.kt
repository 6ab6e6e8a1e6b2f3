/*
 * Pairs an audio processor with a queue of Float samples that starts empty.
 */
package app.speech2

import audio.processor.AudioProcessor
import java.util.LinkedList
import java.util.Queue

class PowerTracker(val powerMeasure: AudioProcessor) {

    val powerSamples: Queue<Float> = LinkedList()

}
