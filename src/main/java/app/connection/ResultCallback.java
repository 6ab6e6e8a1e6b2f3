package app.connection;

public interface ResultCallback {
    void onFailure(SpeechResult speechResult);

    /**
     * Failure carries the OAuth error; success carries the device authorization.
     */
    void onSuccess(d_2 result);
}
