/*
 * Receives a request's outcome: a speech result on failure, a config provider on success.
 */
package app.connection;

public interface ResultListener {
    void onFailure(SpeechResult speechResult);

    void onSuccess(ClientConfigProvider clientConfigProvider);
}
