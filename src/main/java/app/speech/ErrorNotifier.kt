/*
 * Reports the stored exception to one observer as an ERROR_EXCEPTION error.
 */
package app.speech

class ErrorNotifier(private val exception: Exception) :
    Function1<SpeechEventListener, Unit> {
    override fun invoke(observer: SpeechEventListener) {
        observer.onError(SpeechEventListener.ErrorType.ERROR_EXCEPTION, exception)
    }
}
