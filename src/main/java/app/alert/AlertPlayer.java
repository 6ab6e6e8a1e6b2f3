/*
 * Contract for playing one alert source and reporting what happens to it. playSource takes the
 * on-time event, its assets, optional delivery data, an attachment manager, a message observer and
 * a report flag, and answers with a Single of Boolean. Progress stages, per-alert records, stops
 * and source status changes each come out on their own Observable. isPlaying and getStatus give
 * the current state synchronously.
 */
package app.alert;

import com.skt.nugu.agent.alert.agent.payload.AlertDeliveryPayload;
import com.skt.nugu.agent.alert.agent.payload.AlertPayload;
import com.skt.nugu.agent.alert.agent.payload.Asset;
import com.skt.nugu.sdk.core.interfaces.message.MessageObserver;

import alert.ontime.OnTimeAlertEvent;
import app.alert.payload.Optional;
import app.attachment.AttachmentManager;

import java.net.URISyntaxException;
import java.util.List;

import kotlin.Pair;

import org.json.JSONException;

public interface AlertPlayer {
    io.reactivex.rxjava3.core.Observable<AlertState> getProgressEvents();

    void setUriProvider(AlertUriProvider provider);

    /**
     * Both checked exceptions are declared here, so every caller has to handle a bad URI and bad
     * JSON before the Single exists.
     */
    io.reactivex.rxjava3.core.Single<Boolean> playSource(OnTimeAlertEvent source, List<Asset> assets, Optional<AlertDeliveryPayload> delivery, AttachmentManager manager, MessageObserver observer, boolean shouldReport) throws URISyntaxException, JSONException;

    io.reactivex.rxjava3.core.Observable<Pair<AlertPayload, AlertRecord>> getAlertEvents();

    boolean isPlaying();

    io.reactivex.rxjava3.core.Observable<Pair<AlertPayload, AlertIdentity>> getStopEvents();

    io.reactivex.rxjava3.core.Observable<Pair<OnTimeAlertEvent, PlaybackStatus>> getSourceChanges();

    PlaybackStatus getStatus();

    /** Stops the alert's media and speak sources. */
    void stopPlayer2();
}
