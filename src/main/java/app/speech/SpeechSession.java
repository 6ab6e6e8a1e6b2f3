package app.speech;

/**
 * Holds one EpdEngine, created together with the session, and an enabled flag that starts true.
 */
public final class SpeechSession {

    public final EpdEngine detector = new EpdEngine();

    public boolean enabled = true;
}
