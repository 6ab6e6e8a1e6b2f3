package app.state;

import app.namespace.NamespaceAndName;

/**
 * 컨텍스트 소스 인터페이스
 */
public interface  ContextSource {
    NamespaceAndName getContext();

    /**
     * The token is an int here, matching requestState's token parameter.
     */
    void applyState(final StateProvider stateProvider,
                    final NamespaceAndName namespaceAndName,
                    final ContextMode mode,
                    final int stateRequestToken);

    /**
     * Reports the state on the source's own account (token 0), in full: how the SDK container asks
     * every registered source for its first state.
     */
    default void provideState(final StateProvider stateProvider, final NamespaceAndName namespaceAndName) {
        applyState(stateProvider, namespaceAndName, ContextMode.FULL, 0);
    }

    /** Provides this source's state to the state provider: the name the context tasks call applyState by. */
    default void provideState(final StateProvider stateProvider,
                              final NamespaceAndName namespaceAndName,
                              final ContextMode mode,
                              final int stateRequestToken) {
        applyState(stateProvider, namespaceAndName, mode, stateRequestToken);
    }
}
