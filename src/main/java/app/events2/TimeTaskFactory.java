/*
 * Returns a new AlertRescheduleStateSubject from every get() call, and SingletonHolder.instance
 * holds one shared factory, built on first use.
 */
package app.events2;

import javax.inject.Provider;

public final class TimeTaskFactory implements xh.a_2
{

    public TimeTaskFactory()
    {
    }

    @Override
    public Object get()
    {
        return new AlertRescheduleStateSubject();
    }

    public static final class SingletonHolder
    {
        public static final TimeTaskFactory instance = new TimeTaskFactory();
    }

}
