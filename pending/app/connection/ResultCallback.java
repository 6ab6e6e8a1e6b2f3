package app.connection;

public interface ResultCallback {
    void onFailure(SpeechResult speechResult);

    /**
     * Failure carries a SpeechResult; success carries an AuthorizationFailure.
     */
    void onSuccess(AuthorizationFailure authorizationFailure);
}
