package app.bluetooth2;

import javax.inject.Provider;

/**
 * One shared provider via InstanceHolder; every get returns a new FocusChangeRelay.
 */
public final class FocusChangeRelayProvider implements xh.a_2 {

    public static final class InstanceHolder {
        public static final FocusChangeRelayProvider instance = new FocusChangeRelayProvider();
    }

    @Override
    public Object get() {
        return new FocusChangeRelay();
    }
}
