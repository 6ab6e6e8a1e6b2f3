package app.state;

public interface  ContextRequestHandler {
    /**
     * Pairs a namespace-and-name key with the source that supplies its context.
     */
    void handleContext(final ee.b_2 namespaceAndName, final ContextSource contextSource);
}
