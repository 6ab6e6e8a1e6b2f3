package app.clientmanager;

import com.skt.aidev.nugustb.nugusdk.client.model.AsrResultInfo;
import com.skt.aidev.nugustb.nugusdk.client.model.DialogUxStateInfo;
import com.skt.aidev.nugustb.nugusdk.client.model.IntegratedTtsStateInfo;
import com.skt.aidev.nugustb.nugusdk.client.model.TextInputResponseInfo;
import com.skt.aidev.nugustb.nugusdk.display.model.RendererInfo;
import com.skt.nugu.sdk.core.interfaces.message.AttachmentMessage;
import com.skt.nugu.sdk.core.interfaces.message.Directive;
import com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage;
import com.skt.nugu.sdk.core.interfaces.message.MessageRequest;
import com.skt.nugu.sdk.core.interfaces.message.Status;

import java.util.List;

import kotlin.Pair;

import app.asr.AsrAgent;
import app.asr.EndPointDetectorParam;
import dialog.ActiveCall;
import app.audio.Player2;
import app.events2.DialogRequestEvent;
import app.events2.DirectiveEvent;
import app.events2.RenderState;
import app.events2.SystemEvent;
import app.keyword.KeywordDetector;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import app.speech2.SpeechDetector;
import transport.TransportError;
import display.update.DefaultCallback;

/**
 * Client surface: observables for connection, speech, dialog and renderer state, plus commands for
 * recognition, wakeup, text requests and renderers.
 */
public interface NuguClient {
   AgentAccessor getPlatform();

   void startRecognition();

   /** Starts listening as a tap does (the debug command service's name for it). */
   default void requestStartListening() {
      launch(this);
   }

   /** The platform, under the property name the debug command service reads it by. */
   default AgentAccessor getClient() {
      return getPlatform();
   }

   /** The speech detector's states, read as a property by the debug command service. */
   default Observable<SpeechDetector.DetectorState> getObserveSpeechState() {
      return observeSpeechState();
   }

   /** The text of each TTS.Speak directive the client receives. */
   default Observable<String> getObserveTtsText() {
      return observeDirectives()
         .concatMapIterable(directives -> directives)
         .filter(directive -> "TTS".equals(directive.getNamespace()) && "Speak".equals(directive.getName()))
         .map(directive -> new org.json.JSONObject(directive.getPayload()).optString("text"));
   }

   /** The gateway connection's status and why it changed. */
   default Observable<Pair<TransportError.ConnectionStatus, TransportError.TransportErrorType>> observeConnectionStatus() {
      return observeFocus();
   }

   Observable<Pair<TransportError.ConnectionStatus, TransportError.TransportErrorType>> observeFocus();

   Observable<IntegratedTtsStateInfo> observeTtsState();

   Observable<List<Directive>> observeDirectives();

   boolean isConnected();

   Observable<Pair<List<DirectiveMessage>, AttachmentMessage>> observeAttachments();

   String requestText(String text, ActiveCall.InputType type, String refreshToken, ActiveCall.DialogStateCallback listener);

   Observable<Pair<MessageRequest, Status>> observeMessageStatus();

   Observable<AsrAgent.ActiveState> observeAsrState();

   Observable<Pair<Player2.PlaybackState, Player2.Context2>> observeWakeupState();

   Completable getAudioController();

   boolean isMicMuted();

   Observable<DialogUxStateInfo> observeDialogUxState();

   Observable<SpeechDetector.DetectorState> observeSpeechState();

   /** The result screens' render reports. */
   Observable<RenderState> observeDisplayEvents();

   Observable<DirectiveEvent> observeContext();

   Observable<DialogRequestEvent> observeUxEvents();

   Observable<SystemEvent> observeNetworkState();

   /** Stops listening, as setTtsEnabled does with the defaults (false, true). */
   default void stopListening() {
      setTtsEnabled(false, true);
   }

   void stopTrigger();

   boolean isPlaying();

   void setMode(KeywordDetector.KeywordResources mode);

   void resetSession();

   default Observable<SystemEvent> observeSystemState() {
      return observeNetworkState();
   }

   /** The system events (exceptions, revocations), under the name the sync coordinator reads them by. */
   default Observable<SystemEvent> observeSystemAgentInfo() {
      return observeSystemState();
   }

   default Observable<RendererInfo> observeRenderers() {
      return observeRenderer();
   }

   Observable<RendererInfo> observeRenderer();

   String requestQuery(String text, String renderer, String chatLog);

   void setWakeupEnabled(boolean use);

   boolean isEnabled();

   /** True while the speech recognizer is active. */
   default boolean isListening() {
      return isWakeupActive();
   }

   boolean isWakeupActive();

   void clear();

   Observable<AsrResultInfo> observeAsrResult();

   void sendEvent(String type);

   boolean isBusy();

   default Observable<TextInputResponseInfo> sendTextInput(String text, String renderer, String chatLog) {
      return requestTextInput(text, renderer, chatLog);
   }

   /** Sends text as a text request: its play service and token go with it; the answer or failure comes back once. */
   Observable<TextInputResponseInfo> requestTextInput(String text, String serviceName, String groupId);

   // The result screens report a template's life under these names: not rendered is a failed
   // render, shown is rendered, removed is cleared, updated is a new render request.
   default void hideRenderer(RendererInfo.Render render) {
      notifyCardRenderFailed(render);
   }

   default void removeRenderer(RendererInfo.Render render) {
      notifyCardCleared(render);
   }

   default void showRenderer(RendererInfo.Render render) {
      notifyCardRendered(render, null);
   }

   default void updateRenderer(RendererInfo.Render render) {
      notifyCardRenderRequested(render);
   }

   default void attachRenderer(RendererInfo.Render render, DefaultCallback callback) {
      notifyCardRendered(render, callback);
   }

   void notifyCardRenderRequested(RendererInfo.Render render);

   void notifyCardRendered(RendererInfo.Render render, DefaultCallback updateType);

   void notifyCardRenderFailed(RendererInfo.Render render);

   void notifyCardCleared(RendererInfo.Render render);

   void notifyCardPageLoaded(RendererInfo.Render render);

   void setTtsEnabled(boolean enable, boolean session);

   void startWakeup(EndPointDetectorParam param, AsrAgent.Initiator trigger);

   void release();

   // The service, the result screens and the voice overlay call the members above under these names.

   /** True while the speech recognizer is active. */
   default boolean isActive() {
      return isWakeupActive();
   }

   /** Starts listening with the trigger again, as release does. */
   default void activate() {
      release();
   }

   /** Stops the speech recognizer. */
   default void stop() {
      startRecognition();
   }

   /** Stops the speech and the dialog, as resetSession does. */
   default void cancelDialog() {
      resetSession();
   }

   /** A template to render reaches the client as a render request. */
   default void onRender(RendererInfo.Render render) {
      notifyCardRenderRequested(render);
   }

   /** Stops listening with setTtsEnabled's defaults (false, true). */
   default void setTtsEnabled() {
      setTtsEnabled(false, true);
   }

   /** Stops listening if the recognizer is active; disableTts as in setTtsEnabled. */
   default void requestListening(boolean disableTts) {
      setTtsEnabled(true, disableTts);
   }

   /** Stops listening whatever the recognizer's state; disableTts as in setTtsEnabled. */
   default void disableVoice(boolean disableTts) {
      setTtsEnabled(false, disableTts);
   }

   /** Sends text as a text request, with no play service or token. */
   default Observable<TextInputResponseInfo> observeText(String text) {
      return requestTextInput(text, null, null);
   }

   default Observable<DialogUxStateInfo> observeDialogState() {
      return observeDialogUxState();
   }

   default Observable<RendererInfo> observeRenderEvent() {
      return observeRenderer();
   }

   /** The text requests' states. */
   default Observable<DialogRequestEvent> observeListeningResult() {
      return observeUxEvents();
   }

   /** The audio player's state and its context. */
   default Observable<Pair<Player2.PlaybackState, Player2.Context2>> observeWakeup() {
      return observeWakeupState();
   }

   /** The recognition results. */
   default Observable<AsrResultInfo> observeMicState() {
      return observeAsrResult();
   }

   default Observable<DirectiveEvent> observeDirectiveEvents() {
      return observeContext();
   }

   /** The platform: the SDK client's agents. */
   default AgentAccessor sdkClient() {
      return getPlatform();
   }

   /** Starts listening as a tap does: startWakeup with its defaults (no param, TAP). */
   static void launch(NuguClient client) {
      NuguClientDefaults.startWakeup(client, null, null, 3, null);
   }

   // Default-argument helpers: set bits in mask mark arguments the caller left out.
   public static final class NuguClientDefaults {
      /**
       * renderer and chatLog always reach the client as null, whatever the mask holds.
       */
      public static Observable sendTextInput(NuguClient client, String text, String renderer, String chatLog, int mask, Object marker) {
         return client.sendTextInput(text, null, null);
      }

      public static String requestText(NuguClient client, String text, ActiveCall.InputType type, String refreshToken, ActiveCall.DialogStateCallback listener, int mask, Object marker) {
         // Bit 2 selects TEXT. When it is clear, the passed type is discarded too and null is
         // sent. For example, mask 6 gives TEXT, a null refreshToken and the caller's listener.
         if ((mask & 2) != 0) {
            type = ActiveCall.InputType.TEXT;
         } else {
            type = null;
         }

         // Bit 4 drops the refresh token.
         if ((mask & 4) != 0) {
            refreshToken = null;
         }

         // Bit 8 drops the listener.
         if ((mask & 8) != 0) {
            listener = null;
         }

         return client.requestText(text, type, refreshToken, listener);
      }

      public static String requestQuery(NuguClient client, String text, String renderer, String chatLog, int mask, Object marker) {
         // renderer and chatLog always reach the client as null, whatever the mask holds.
         return client.requestQuery(text, null, null);
      }

      public static void startWakeup(NuguClient client, EndPointDetectorParam param, AsrAgent.Initiator trigger, int mask, Object marker) {
         // Bit 1 drops param. For example, mask 3 calls startWakeup(null, TAP).
         if ((mask & 1) != 0) {
            param = null;
         }

         // Bit 2 selects TAP. Otherwise the passed trigger is replaced with null.
         if ((mask & 2) != 0) {
            trigger = AsrAgent.Initiator.TAP;
         } else {
            trigger = null;
         }

         client.startWakeup(param, trigger);
      }

      public static void setTtsEnabled(NuguClient client, boolean v, boolean recursive, int mask, Object marker) {
         // Bit 1 forces false and bit 2 forces true. For example, mask 3 calls
         // setTtsEnabled(false, true), and mask 0 passes both values through.
         if ((mask & 1) != 0) {
            v = false;
         }

         if ((mask & 2) != 0) {
            recursive = true;
         }

         client.setTtsEnabled(v, recursive);
      }
   }

}
