package app.state;

import app.namespace.NamespaceAndName;

/**
 * Takes a namespace-and-name together with the ContextSource that handles it.
 */
public interface  ContextRequestHandler {
    void handleContext(final NamespaceAndName namespaceAndName, final ContextSource contextSource);
}
