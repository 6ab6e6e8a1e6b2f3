package app.state;

/**
 * 컨텍스트 소스 인터페이스
 */
public interface  ContextSource {
    ee.b_2 getContext();

    /**
     * The token is an int here, matching requestState's token parameter.
     */
    void applyState(final StateProvider stateProvider,
                    final ee.b_2 namespaceAndName,
                    final ContextMode mode,
                    final int stateRequestToken);
}
