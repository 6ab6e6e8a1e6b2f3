package app.alert;

import com.skt.nugu.agent.alert.agent.payload.AlertDeliveryPayload;
import com.skt.nugu.agent.alert.agent.payload.AlertPayload;
import com.skt.nugu.agent.alert.agent.payload.Asset;
import com.skt.nugu.agent.alert.agent.payload.ResourceType;
import com.skt.nugu.agent.alert.agent.payload.SnoozePayload;
import com.skt.nugu.agent.alert.agent.payload.Type;
import com.skt.nugu.sdk.core.interfaces.message.AttachmentMessage;
import com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage;
import com.skt.nugu.sdk.core.interfaces.message.MessageObserver;

import alert.ontime.OnTimeAlertEvent;
import alert.ontime.OnTimeSnoozeAlert;
import app.alert.payload.Optional;
import app.attachment.AttachmentManager;
import transport.TransportError.ConnectionStatus;

import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import org.json.JSONException;

/**
 * Contract for alert playback and bookkeeping. Most members return Single, Observable or
 * Completable from app.reactive, so results come through subscription. getCount, getPendingCount,
 * isReady, isActive, isStarted, getStatus, getAlertPayloads and findDirective return plain values
 * directly.
 */
public interface AlertManager {
    io.reactivex.rxjava3.core.Completable pauseAll();

    io.reactivex.rxjava3.core.Completable resumeAll();

    int getCount();

    io.reactivex.rxjava3.core.Observable<Pair<OnTimeAlertEvent, PlaybackStatus>> observeSourceStates();

    boolean hasState(AlertEvent event);

    /**
     * Whether an event may go out over a connection of this type: the delegate's answer to
     * [hasState] while no alert is starting or downloading (the alert agent's send filter asks).
     */
    default boolean isNeededAcquireConnect(connect.ConnectionType type) {
        return hasState(AlertEvent.AlertEventIdle.INSTANCE);
    }

    void setDisplayState(AlertEvent event);

    io.reactivex.rxjava3.core.Single<List<AlertPayload>> getActiveAlerts();

    boolean isStarted();

    void release();

    PlaybackStatus getStatus();

    io.reactivex.rxjava3.core.Observable<OnTimeAlertEvent> observeCurrentSource();

    /**
     * This is the only member here that declares checked exceptions. URISyntaxException and
     * JSONException surface at the call itself, not through the returned Single.
     */
    io.reactivex.rxjava3.core.Single<Boolean> playSource(OnTimeAlertEvent source, List<Asset> assets, Optional<AlertDeliveryPayload> delivery, AttachmentManager manager, MessageObserver observer, boolean shouldReport) throws URISyntaxException, JSONException;

    boolean isReady();

    io.reactivex.rxjava3.core.Single<Boolean> removeAlert(AlertPayload alert, String token);

    io.reactivex.rxjava3.core.Observable<Pair<AlertPayload, AlertRecord>> observeAlertEvents();

    io.reactivex.rxjava3.core.Observable<AlertState> observeProgress();

    /**
     * Optional here is app.alert.payload.Optional, not java.util.Optional; the same applies to
     * getAlertById and the delivery parameters.
     */
    io.reactivex.rxjava3.core.Single<Optional<DirectiveMessage>> getDirectiveResult(String token);

    void setUriProvider(AlertUriProvider provider);

    io.reactivex.rxjava3.core.Single<Boolean> snooze(SnoozePayload alert);

    boolean isActive();

    io.reactivex.rxjava3.core.Single<List<String>> fetchAlertIds(List<String> alerts);

    io.reactivex.rxjava3.core.Completable getCompletion();

    void clearPending();

    /** Stops the ringing alert (the agent calls this when speech, a call or media takes focus). */
    default void stop() {
        clearPending();
    }

    /** The alert play-state stream under the name the agent subscribes by. */
    default io.reactivex.rxjava3.core.Observable<Pair<OnTimeAlertEvent, PlaybackStatus>> observeDirectives() {
        return observeSourceStates();
    }

    /** The progress-report stream under the name the agent subscribes by. */
    default io.reactivex.rxjava3.core.Observable<Pair<AlertPayload, AlertIdentity>> observeDirectiveEvents() {
        return observeStops();
    }

    /** The asset provider, under the name the service's alert model sets it by. */
    default void setListener(AlertUriProvider provider) {
        setUriProvider(provider);
    }

    /**
     * The alerts that fell due together with the one that rings (and so were not played), under
     * the name the service's alert model observes them by.
     */
    default io.reactivex.rxjava3.core.Observable<List<Pair<OnTimeAlertEvent, Optional<AlertDeliveryPayload>>>> observeOnAlert() {
        return observeDeliveries();
    }

    /** Loads and reschedules the stored alerts, under the name the service's alert model starts it by. */
    default io.reactivex.rxjava3.core.Completable initialize() {
        return getCompletion();
    }

    /**
     * Loads and reschedules the stored alerts again, dropping the one-shot ones already past, as a
     * reschedule request (boot, time or time zone change) asks.
     */
    default io.reactivex.rxjava3.core.Completable reloadAlerts() {
        return getCompletion();
    }

    /** A stored alert as the delegate hands alerts out (its resource setting settled). */
    AlertPayload toAlert(AlertPayload payload);

    /** The playback-event stream under the name the agent subscribes by. */
    default io.reactivex.rxjava3.core.Observable<Pair<AlertPayload, AlertRecord>> observeAudioEvents() {
        return observeAlertEvents();
    }

    io.reactivex.rxjava3.core.Observable<Pair<AlertPayload, AlertIdentity>> observeStops();

    /**
     * The alert's next times counted from [time] ({@link #getRemainingTime}), under the name the
     * agent's skip-next step calls; the step then postpones the alert past them.
     */
    default io.reactivex.rxjava3.core.Single<Pair<Long, Long>> rescheduleAlert(AlertPayload payload, long time) {
        return getRemainingTime(payload, time);
    }

    /** The stored alert an on-time event names by its token ({@link #getAlertById}), under the name the agent's step calls. */
    default io.reactivex.rxjava3.core.Single<Optional<AlertPayload>> handleAlert(String token) {
        return getAlertById(token);
    }

    io.reactivex.rxjava3.core.Single<Pair<Long, Long>> getRemainingTime(AlertPayload payload, long time);

    io.reactivex.rxjava3.core.Observable<AttachmentMessage> observeAttachment(String messageId);

    io.reactivex.rxjava3.core.Single<Boolean> postponeAlert(AlertPayload alert, String label, long error);

    io.reactivex.rxjava3.core.Observable<List<Pair<AlertPayload, String>>> observeAlertPayloads();

    List<Type> getAlertTypes();

    Map<String, String> getAttributes();

    io.reactivex.rxjava3.core.Observable<List<Pair<OnTimeAlertEvent, Optional<AlertDeliveryPayload>>>> observeDeliveries();

    io.reactivex.rxjava3.core.Observable<List<OnTimeAlertEvent>> observeSources();

    List<ResourceType> getResourceTypes();

    /**
     * Accepts a list of any OnTimeAlertEvent subtype and returns a single OnTimeAlertEvent.
     */
    OnTimeAlertEvent selectSource(List<? extends OnTimeAlertEvent> sources);

    io.reactivex.rxjava3.core.Single<List<AlertPayload>> getAlerts();

    List<AlertPayload> getAlertPayloads();

    io.reactivex.rxjava3.core.Single<Integer> getRetryCount(String alertId);

    /**
     * The wildcard bounds let lists of OnTimeAlertEvent subtypes be passed without converting them
     * first.
     */
    void setDeliveryQueue(List<? extends Pair<? extends OnTimeAlertEvent, Optional<AlertDeliveryPayload>>> queue);

    void setPriority(String alert, int priority);

    int getPendingCount();

    io.reactivex.rxjava3.core.Single<Optional<AlertPayload>> getAlertById(String alertId);

    io.reactivex.rxjava3.core.Single<Boolean> setEnabled(String alertId, boolean enabled);

    io.reactivex.rxjava3.core.Observable<List<OnTimeSnoozeAlert>> observeResources();

    io.reactivex.rxjava3.core.Observable<ConnectionStatus> observeGatewayConnection();

    io.reactivex.rxjava3.core.Observable<OnTimeAlertEvent> observeNextSource();

    DirectiveMessage findDirective(String messageId);

    /**
     * Completes when the alerts are cleared; every stream of the agent ends with it.
     */
    io.reactivex.rxjava3.core.Completable getClearSignal();

    /**
     * Told once the agent has subscribed to every stream it observes.
     */
    void notifyAgentReady();

    /**
     * The alert timeout the implementation is configured with.
     */
    int getAlarmRetrySchedule();

    boolean hasAttachment(AttachmentMessage attachment);

    io.reactivex.rxjava3.core.Single<Boolean> handleDirective(DirectiveMessage directive, String alertId);
}
