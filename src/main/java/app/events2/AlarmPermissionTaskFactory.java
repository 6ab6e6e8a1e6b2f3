/*
 * Returns a new DirectiveEventPublisher from every get() call, and SingletonHolder.instance holds
 * one shared factory, built on first use of the holder.
 */
package app.events2;

import javax.inject.Provider;

public final class AlarmPermissionTaskFactory implements xh.a_2
{

    public AlarmPermissionTaskFactory() 
    {

    }

    @Override
    public Object get()
    {
        return new DirectiveEventPublisher();
    }

    public static final class SingletonHolder
    {

        public static final AlarmPermissionTaskFactory instance = new AlarmPermissionTaskFactory();
    }

}
