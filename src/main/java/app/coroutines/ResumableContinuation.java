/*
 * Continuation extended with resume attempts that take a marker, one of them also taking a
 * cancellation callback, plus a finishResume that takes a token.
 */
package app.coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface ResumableContinuation<T> extends Continuation<T> {
    Object attemptResume(T value, Object marker);

    Object attemptResumeWithHandler(T value, Object marker, Function1<? super Throwable, Unit> onCancel);

    void finishResume(Object token);
}
