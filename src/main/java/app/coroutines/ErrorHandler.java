/*
 * Function1 over Throwable whose subclasses put their work in handle.
 */
package app.coroutines;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class ErrorHandler implements Function1<Throwable, Unit> {
    public abstract void handle(Throwable cause);
}
