/*
 * Returns a new ActivityStateSubject from every get() call, and SingletonHolder.instance holds one
 * shared factory, built on first use.
 */
package app.events2;

import javax.inject.Provider;

public final class UpdateTaskFactory implements xh.a_2
{

    public UpdateTaskFactory()
    {
    }

    @Override
    public Object get()
    {
        return new ActivityStateSubject();
    }

    public static final class SingletonHolder
    {
        public static final UpdateTaskFactory instance = new UpdateTaskFactory();
    }

}
