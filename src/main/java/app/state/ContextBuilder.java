package app.state;

import app.namespace.NamespaceAndName;

import java.util.HashMap;

/**
 * Builds context for a listener from a namespace, labels and a request token.
 * Defaults.buildContext substitutes arguments flagged in mask: 2 passes a null namespace, 4 null
 * labels, and 8 a token of 10000. For example, mask 10 gives a null namespace and token 10000.
 */
public interface  ContextBuilder {
    void buildContext(final StateListener listener,
                      final NamespaceAndName namespaceAndName,
                      final HashMap<NamespaceAndName, Label> labels,
                      final long stateRequestToken);

    final class Defaults {
        /** Calls buildContext, substituting defaults for the arguments flagged in mask. */
        public static void buildContext(ContextBuilder builder, StateListener listener, NamespaceAndName namespaceAndName, HashMap labels, long stateRequestToken, int mask, Object unused) {
            builder.buildContext(listener, (mask & 2) != 0 ? null : namespaceAndName, (mask & 4) != 0 ? null : labels, (mask & 8) != 0 ? 10000L : stateRequestToken);
        }
    }
}
