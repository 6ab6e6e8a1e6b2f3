/*
 * Returns a new IntegerPublisher from every get() call, and SingletonHolder.instance holds one
 * shared factory, built on first use.
 */
package app.events2;

import javax.inject.Provider;

public final class NetworkTaskFactory implements xh.a_2
{

    public NetworkTaskFactory()
    {
    }

    @Override
    public Object get()
    {
        return new IntegerPublisher();
    }

    public static final class SingletonHolder
    {
        public static final NetworkTaskFactory instance = new NetworkTaskFactory();
    }

}
