/*
 * Returns a new SpeechRecogStateSubject from every get() call, and SingletonHolder.instance holds
 * one shared factory, built on first use.
 */
package app.events2;

import javax.inject.Provider;

public final class TimeZoneTaskFactory implements xh.a_2
{

    public TimeZoneTaskFactory()
    {
    }

    @Override
    public Object get()
    {
        return new SpeechRecogStateSubject();
    }

    public static final class SingletonHolder
    {
        public static final TimeZoneTaskFactory instance = new TimeZoneTaskFactory();
    }

}
