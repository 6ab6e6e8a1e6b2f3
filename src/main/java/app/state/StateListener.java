package app.state;

/**
 * 상태 리스너 인터페이스
 */
public interface  StateListener {
    /**
     * Receives the token and any errors reported while building context.
     */
    void setToken(String token);

    /** 상태 제공 에러 보고 */
    void reportError(StateError error, String errorDescription);

    enum StateError {
        STATE_PROVIDER_TIMEOUT,     // 상태 제공 타임아웃
        BUILD_CONTEXT_ERROR         // 컨텍스트 빌드 에러
    }
}
