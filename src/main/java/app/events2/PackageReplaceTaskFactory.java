/*
 * Returns a new ConnectionStatusSubject from every get() call, and SingletonHolder.instance holds
 * one shared factory, built on first use of the holder.
 */
package app.events2;

import javax.inject.Provider;

public final class PackageReplaceTaskFactory implements xh.a_2
{

    public PackageReplaceTaskFactory()
    {
    }

    @Override
    public Object get()
    {
        return new ConnectionStatusSubject();
    }

    public static final class SingletonHolder
    {
        public static final PackageReplaceTaskFactory instance = new PackageReplaceTaskFactory();
    }

}
