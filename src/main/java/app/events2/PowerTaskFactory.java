/*
 * Returns a new DialogRequestPublisher from every get() call, and SingletonHolder.instance holds
 * one shared factory, built on first use.
 */
package app.events2;

import javax.inject.Provider;

public final class PowerTaskFactory implements xh.a_2
{

    public PowerTaskFactory()
    {
    }

    @Override
    public Object get()
    {
        return new DialogRequestPublisher();
    }

    public static final class SingletonHolder
    {
        public static final PowerTaskFactory instance = new PowerTaskFactory();
    }

}
