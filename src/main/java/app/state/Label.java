package app.state;

/**
 * 레이블 인터페이스
 */
public interface  Label {
    /**
     * Passed to requestState and used as values in ContextBuilder's label map.
     */
    String value();
}
