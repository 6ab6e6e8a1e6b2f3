/*
 * Returns a new SyncServerStateSubject from every get() call, and SingletonHolder.instance holds
 * one shared factory, built on first use.
 */
package app.events2;

import javax.inject.Provider;

public final class LocaleTaskFactory implements xh.a_2
{

    public LocaleTaskFactory()
    {
    }

    @Override
    public Object get()
    {
        return new SyncServerStateSubject();
    }

    public static final class SingletonHolder
    {
        public static final LocaleTaskFactory instance = new LocaleTaskFactory();
    }

}
