/*
 * Returns a new ContextTimeSubject from every get() call, and SingletonHolder.instance holds one
 * shared factory, built on first use.
 */
package app.events2;

import javax.inject.Provider;

public final class RebootTaskFactory implements xh.a_2
{

    public RebootTaskFactory()
    {
    }

    @Override
    public Object get()
    {
        return new ContextTimeSubject();
    }

    public static final class SingletonHolder
    {
        public static final RebootTaskFactory instance = new RebootTaskFactory();
    }

}
