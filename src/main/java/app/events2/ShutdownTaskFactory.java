/*
 * Returns a new SystemEventSubject from every get() call, and SingletonHolder.instance holds one
 * shared factory, built on first use.
 */
package app.events2;

import javax.inject.Provider;

public final class ShutdownTaskFactory implements xh.a_2
{

    public ShutdownTaskFactory()
    {
    }

    @Override
    public Object get()
    {
        return new SystemEventSubject();
    }

    public static final class SingletonHolder
    {
        public static final ShutdownTaskFactory instance = new ShutdownTaskFactory();
    }

}
