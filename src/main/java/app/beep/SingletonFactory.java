/*
 * Each get call builds a new RemoteEventSink; SingletonHolder keeps one shared factory, created
 * when that holder class is first used.
 */
package app.beep;

import xh.a_2;
import javax.inject.Provider;

public final class SingletonFactory implements a_2 {

    public static final class SingletonHolder {
        public static final SingletonFactory instance = new SingletonFactory();
    }

    @Override
    public final Object get() {
        return new RemoteEventSink();
    }
}
