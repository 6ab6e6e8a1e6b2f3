/*
 * Returns a fresh AsrResultSubject on each get() call, and SingletonHolder.instance keeps one
 * shared factory, built on first use.
 */
package app.events2;

import javax.inject.Provider;

public final class AlarmTaskFactory implements xh.a_2
{

    public AlarmTaskFactory()
    {
    }

    @Override
    public Object get()
    {
        return new AsrResultSubject();
    }

    public static final class SingletonHolder
    {
        public static final AlarmTaskFactory instance = new AlarmTaskFactory();
    }

}
