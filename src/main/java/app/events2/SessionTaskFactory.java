/*
 * Returns a new DirectiveListPublisher from every get() call, and SingletonHolder.instance holds
 * one shared factory, built on first use.
 */
package app.events2;

import javax.inject.Provider;

public final class SessionTaskFactory implements xh.a_2
{

    public SessionTaskFactory()
    {
    }

    @Override
    public Object get()
    {
        return new DirectiveListPublisher();
    }

    public static final class SingletonHolder
    {
        public static final SessionTaskFactory instance = new SessionTaskFactory();
    }

}
