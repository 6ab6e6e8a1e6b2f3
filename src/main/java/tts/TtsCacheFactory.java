/*
 * Supplies a new FocusChangeRelay on every get; InstanceHolder keeps the shared factory instance.
 */
package tts;

import app.bluetooth2.FocusChangeRelay;

import javax.inject.Provider;

public final class TtsCacheFactory implements xh.a_2 {

    public static final class InstanceHolder {
        public static final TtsCacheFactory INSTANCE = new TtsCacheFactory();
    }

    @Override
    public Object get() {
        return new FocusChangeRelay();
    }
}
