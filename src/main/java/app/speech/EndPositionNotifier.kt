/*
 * Tells one observer the speech end position, read from the shared ref when invoked.
 */
package app.speech

import kotlin.jvm.internal.Ref

class EndPositionNotifier(private val positionRef: Ref.LongRef) :
    Function1<SpeechEventListener, Unit> {
    override fun invoke(observer: SpeechEventListener) {
        observer.onSpeechEnd(positionRef.element)
    }
}
