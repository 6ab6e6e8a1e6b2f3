/*
 * Returns a fresh SendMessageSubject on each get() call, and SingletonHolder.instance keeps one
 * shared factory, built on first use.
 */
package app.events2;

import javax.inject.Provider;

public final class ZoneTaskFactory implements xh.a_2
{

    public ZoneTaskFactory()
    {
    }

    @Override
    public Object get()
    {
        return new SendMessageSubject();
    }

    public static final class SingletonHolder
    {
        public static final ZoneTaskFactory instance = new ZoneTaskFactory();
    }

}
