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
import connection.ConnectionListener;
import display.NetworkState;
import app.events2.SystemEvent;
import display.UxEvent;
import display.WakeUpState;
import mode.ModeSettings;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import app.speech2.SpeechDetector;
import transport.TransportError;
import update.DefaultCallback;

/**
 * Client surface: observables for connection, speech, dialog and renderer state, plus commands for
 * recognition, wakeup, text requests and renderers.
 */
public interface NuguClient {
   AgentAccessor getPlatform();

   void startRecognition();

   Observable<Pair<ConnectionListener.Status, ConnectionListener.ChangedReason>> observeConnectionStatus();

   Observable<Pair<TransportError.ConnectionStatus, TransportError.TransportErrorType>> observeFocus();

   Observable<IntegratedTtsStateInfo> observeTtsState();

   Observable<List<Directive>> observeDirectives();

   boolean isConnected();

   Observable<Pair<List<DirectiveMessage>, AttachmentMessage>> observeAttachments();

   String requestText(String text, ActiveCall.InputType type, String refreshToken, ActiveCall.DialogStateCallback listener);

   Observable<Pair<MessageRequest, Status>> observeMessageStatus();

   Observable<AsrAgent.ActiveState> observeAsrState();

   Observable<WakeUpState> observeWakeupState();

   Completable getAudioController();

   boolean isMicMuted();

   Observable<DialogUxStateInfo> observeDialogUxState();

   Observable<SpeechDetector.State> observeSpeechState();

   Observable<UxEvent> observeUxEvents();

   Observable<NetworkState> observeNetworkState();

   void stopListening();

   boolean isPlaying();

   void setMode(ModeSettings.Mode mode);

   void resetSession();

   Observable<SystemEvent> observeSystemState();

   Observable<RendererInfo> observeRenderers();

   String requestQuery(String text, String renderer, String chatLog);

   void setWakeupEnabled(boolean use);

   boolean isEnabled();

   boolean isListening();

   void clear();

   Observable<AsrResultInfo> observeAsrResult();

   void sendEvent(String type);

   boolean isBusy();

   Observable<TextInputResponseInfo> sendTextInput(String text, String renderer, String chatLog);

   void hideRenderer(RendererInfo.Render render);

   void removeRenderer(RendererInfo.Render render);

   void showRenderer(RendererInfo.Render render);

   void updateRenderer(RendererInfo.Render render);

   void attachRenderer(RendererInfo.Render render, DefaultCallback callback);

   void setTtsEnabled(boolean enable, boolean session);

   void startWakeup(EndPointDetectorParam param, AsrAgent.Initiator trigger);

   void release();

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
