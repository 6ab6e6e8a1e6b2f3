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
import app.connection.ConnectionMonitor.ConnectionStatus;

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
    app.reactive.Completable pauseAll();

    app.reactive.Completable resumeAll();

    int getCount();

    app.reactive.Observable<Pair<OnTimeAlertEvent, PlaybackStatus>> observeSourceStates();

    boolean hasState(AlertEvent event);

    void setDisplayState(AlertEvent event);

    app.reactive.Single<List<AlertPayload>> getActiveAlerts();

    boolean isStarted();

    void release();

    PlaybackStatus getStatus();

    app.reactive.Observable<OnTimeAlertEvent> observeCurrentSource();

    /**
     * This is the only member here that declares checked exceptions. URISyntaxException and
     * JSONException surface at the call itself, not through the returned Single.
     */
    app.reactive.Single<Boolean> playSource(OnTimeAlertEvent source, List<Asset> assets, Optional<AlertDeliveryPayload> delivery, AttachmentManager manager, MessageObserver observer, boolean shouldReport) throws URISyntaxException, JSONException;

    boolean isReady();

    app.reactive.Single<Boolean> removeAlert(AlertPayload alert, String token);

    app.reactive.Observable<Pair<AlertPayload, AlertRecord>> observeAlertEvents();

    app.reactive.Observable<AlertState> observeProgress();

    /**
     * Optional here is app.alert.payload.Optional, not java.util.Optional; the same applies to
     * getAlertById and the delivery parameters.
     */
    app.reactive.Single<Optional<DirectiveMessage>> getDirectiveResult(String token);

    void setUriProvider(AlertUriProvider provider);

    app.reactive.Single<Boolean> snooze(SnoozePayload alert);

    boolean isActive();

    app.reactive.Single<List<String>> fetchAlertIds(List<String> alerts);

    app.reactive.Completable getCompletion();

    void clearPending();

    app.reactive.Observable<Pair<AlertPayload, AlertIdentity>> observeStops();

    app.reactive.Single<Pair<Long, Long>> getRemainingTime(AlertPayload payload, long time);

    app.reactive.Observable<AttachmentMessage> observeAttachment(String messageId);

    app.reactive.Single<Boolean> postponeAlert(AlertPayload alert, String label, long error);

    app.reactive.Observable<List<Pair<AlertPayload, String>>> observeAlertPayloads();

    List<Type> getAlertTypes();

    Map<String, String> getAttributes();

    app.reactive.Observable<List<Pair<OnTimeAlertEvent, Optional<AlertDeliveryPayload>>>> observeDeliveries();

    app.reactive.Observable<List<OnTimeAlertEvent>> observeSources();

    List<ResourceType> getResourceTypes();

    /**
     * Accepts a list of any OnTimeAlertEvent subtype and returns a single OnTimeAlertEvent.
     */
    OnTimeAlertEvent selectSource(List<? extends OnTimeAlertEvent> sources);

    app.reactive.Single<List<AlertPayload>> getAlerts();

    List<AlertPayload> getAlertPayloads();

    app.reactive.Single<Integer> getRetryCount(String alertId);

    /**
     * The wildcard bounds let lists of OnTimeAlertEvent subtypes be passed without converting them
     * first.
     */
    void setDeliveryQueue(List<? extends Pair<? extends OnTimeAlertEvent, Optional<AlertDeliveryPayload>>> queue);

    void setPriority(String alert, int priority);

    int getPendingCount();

    app.reactive.Single<Optional<AlertPayload>> getAlertById(String alertId);

    app.reactive.Single<Boolean> setEnabled(String alertId, boolean enabled);

    app.reactive.Observable<List<OnTimeSnoozeAlert>> observeResources();

    app.reactive.Observable<ConnectionStatus> observeScreens();

    app.reactive.Observable<OnTimeAlertEvent> observeNextSource();

    DirectiveMessage findDirective(String messageId);

    boolean hasAttachment(AttachmentMessage attachment);

    app.reactive.Single<Boolean> handleDirective(DirectiveMessage directive, String alertId);
}
