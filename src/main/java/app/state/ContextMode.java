package app.state;

/**
 * 컨텍스트 모드 열거형
 */
public enum ContextMode {
    /**
     * Passed through to StateProvider.requestState and ContextSource.applyState.
     */
    COMPACT,
    FULL
}
