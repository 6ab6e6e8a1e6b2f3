/*
 * Returns a new MessageEventPublisher from every get() call, and SingletonHolder.instance holds
 * one shared factory, built on first use.
 */
package app.events2;

import javax.inject.Provider;

public final class StorageTaskFactory implements xh.a_2
{

    public StorageTaskFactory()
    {
    }

    @Override
    public Object get()
    {
        return new MessageEventPublisher();
    }

    public static final class SingletonHolder
    {
        public static final StorageTaskFactory instance = new StorageTaskFactory();
    }

}
