/*
 * Last-resort reporter for coroutine exceptions. Every handler registered through ServiceLoader
 * gets the exception, and afterwards the current thread's uncaught-exception handler always
 * receives it too. A handler that throws does not stop the loop: its failure goes to that same
 * uncaught handler, and then the next handler runs.
 */
package app.coroutines;

import java.util.List;
import java.util.ServiceLoader;

import kotlin.ExceptionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.sequences.SequencesKt;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineExceptionReporter {

    /**
     * Loaded once at class initialisation with the handler interface's class loader; when the list
     * is empty, only the final uncaught-handler call happens.
     */
    public static final List<CoroutineExceptionHandler> HANDLERS =
            SequencesKt.toList(SequencesKt.asSequence(ServiceLoader.load(
                    CoroutineExceptionHandler.class,
                    CoroutineExceptionHandler.class.getClassLoader()).iterator()));

    public static void report(CoroutineContext coroutineContext, Throwable exception) {
        for (CoroutineExceptionHandler handler : HANDLERS) {
            try {
                handler.handleException(coroutineContext, exception);
            } catch (Throwable handlerException) {
                Thread currentThread = Thread.currentThread();
                Thread.UncaughtExceptionHandler uncaughtExceptionHandler = currentThread.getUncaughtExceptionHandler();
                Throwable unhandledException;
                // A handler that rethrows the very exception it got passes that exception on
                // unwrapped; any other failure is wrapped, with the original attached as
                // suppressed.
                if (exception == handlerException) {
                    unhandledException = exception;
                } else {
                    unhandledException = new RuntimeException(
                            "Exception while trying to handle coroutine exception", handlerException);
                    ExceptionsKt.addSuppressed(unhandledException, exception);
                }
                uncaughtExceptionHandler.uncaughtException(currentThread, unhandledException);
            }
        }
        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, exception);
    }
}
