package app.state;

/**
 * 컨텍스트 정책 열거형
 */
public enum ContextPolicy {
    /**
     * Passed to StateProvider.requestState together with the label and mode.
     */
    NEVER,
    ALWAYS,
    SOMETIMES
}
