/*
 * Returns a new RecognitionStateSubject from every get() call, and SingletonHolder.instance holds
 * one shared factory, built on first use of the holder.
 */
package app.events2;

import javax.inject.Provider;

public final class ExactAlarmTaskFactory implements xh.a_2
{

    public ExactAlarmTaskFactory()
    {

    }

    @Override
    public Object get() 
    {
        return new RecognitionStateSubject();
    }

    public static final class SingletonHolder
    {
        public static final ExactAlarmTaskFactory instance = new ExactAlarmTaskFactory();
    }

}
