/*
 * Returns a new BluetoothStateSubject from every get() call, and SingletonHolder.instance holds
 * one shared factory, built on first use.
 */
package app.events2;

import javax.inject.Provider;

public final class QuickBootTaskFactory implements xh.a_2
{

    public QuickBootTaskFactory()
    {
    }

    @Override
    public Object get()
    {
        return new BluetoothStateSubject();
    }

    public static final class SingletonHolder
    {
        public static final QuickBootTaskFactory instance = new QuickBootTaskFactory();
    }

}
