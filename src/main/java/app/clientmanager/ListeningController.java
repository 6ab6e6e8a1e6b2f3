/*
 * Declares listening control: separate detector callbacks for listen mode and trigger mode, a
 * recognizer config, and start calls with or without a trigger, plus a stop. The default
 * setCallback only passes its argument to setTriggerMode, so implementers supply the abstract
 * members.
 */
package app.clientmanager;

import app.asr.AsrAgent;
import app.speech2.SpeechDetector;

public interface ListeningController {
   public void setListenMode(SpeechDetector.DetectorCallback listenMode);

   public SpeechDetector.DetectorCallback getListenMode();

   public AsrAgent.RecognizerConfig getRecognizerConfig();

   public void startListening(ListeningMode mode, AsrAgent.RecognizerConfig config);

   public void startListeningWithTrigger(ListeningMode mode, AsrAgent.RecognizerConfig config);

   public void setTriggerMode(SpeechDetector.DetectorCallback triggerMode);

   public void stopListening();

   /** The callback asked on each trigger whether it goes ahead: the trigger-mode callback. */
   public default void setCallback(SpeechDetector.DetectorCallback callback) {
      setTriggerMode(callback);
   }

   /**
    * The two ways listening can begin. They match startListening and startListeningWithTrigger,
    * which both take a mode and a config.
    */
   static enum ListeningMode {
      START_LISTENING,
      START_LISTENING_WITH_TRIGGER;

      private ListeningMode() {
      }
   }
}
