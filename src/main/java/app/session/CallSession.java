package app.session;

import app.observable2.Event2;
import java.util.ArrayList;
import java.util.List;

/**
 * Values gathered for a session: providers that come before the values list exists wait in
 * pendingProviders; after that each is resolved into resolvedValues at once.
 */
public abstract class CallSession {
    public List<Object> resolvedValues;

    public final List<Event2> pendingProviders = new ArrayList<>();
}
