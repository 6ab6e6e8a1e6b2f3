/*
 * Returns a new RenderStatePublisher from every get() call, and SingletonHolder.instance holds one
 * shared factory, built on first use.
 */
package app.events2;

import javax.inject.Provider;

public final class ProfileTaskFactory implements xh.a_2
{

    public ProfileTaskFactory()
    {
    }

    @Override
    public Object get()
    {
        return new RenderStatePublisher();
    }

    public static final class SingletonHolder
    {
        public static final ProfileTaskFactory instance = new ProfileTaskFactory();
    }

}
