package eventlog;

import android.os.Bundle;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for the crash-reporting SDK's blocking analytics event logger, which no registry
 * serves. The SDK's class logs an event and then waits, at most for the given timeout, until the
 * analytics side reports it back. This stand-in has no analytics side to wait for, so it hands
 * each event straight to the logger it wraps and the timeout is not used.
 */
public class TimedEventLogger implements u4.a_2 {
    private final u4.a_2 logger;

    public TimedEventLogger(u4.a_2 logger, int timeout, TimeUnit timeUnit) {
        this.logger = logger;
    }

    /** Passes the event on to the wrapped logger. */
    @Override
    public void b(String name, Bundle params) {
        logger.b(name, params);
    }
}
