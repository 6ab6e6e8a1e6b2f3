/*
 * Returns a fresh DialogUxStateSubject on each get() call, and SingletonHolder.instance keeps one
 * shared factory, built on first use.
 */
package app.events2;

import javax.inject.Provider;

public final class DozeTaskFactory implements xh.a_2
{

    public DozeTaskFactory()
    {
    }

    @Override
    public Object get()
    {
        return new DialogUxStateSubject();
    }

    public static final class SingletonHolder
    {
        public static final DozeTaskFactory instance = new DozeTaskFactory();
    }

}
