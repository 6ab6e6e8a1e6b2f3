/*
 * Returns a fresh TtsStateSubject on each get() call, and SingletonHolder.instance keeps one
 * shared factory, built on first use.
 */
package app.events2;

import javax.inject.Provider;

public final class BootTaskFactory implements xh.a_2
{

    public BootTaskFactory()
    {
    }

    @Override
    public Object get()
    {
        return new TtsStateSubject();
    }

    public static final class SingletonHolder
    {
        public static final BootTaskFactory instance = new BootTaskFactory();
    }

}
