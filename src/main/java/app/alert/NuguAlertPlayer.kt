package app.alert

import alert.ontime.OnTimeAlertEvent
import app.alert.payload.Optional
import app.attachment.AttachmentManager
import app.net.ChannelController
import app.net.SourceId
import app.net.UriChannelController
import app.util4.LoggerProxy
import com.skt.nugu.agent.alert.agent.payload.AlertDeliveryPayload
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import com.skt.nugu.agent.alert.agent.payload.Asset
import com.skt.nugu.agent.alert.agent.payload.InternalResource
import com.skt.nugu.sdk.core.interfaces.message.MessageObserver
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.net.URI
import java.util.concurrent.ConcurrentHashMap

/**
 * The alert player: plays an alert's sound through [mediaPlayer] (the ExoPlayer adapter) and its
 * spoken attachment through [speakPlayer], and publishes the player and alarm states the alert
 * delegate reads. The channel members follow their bodies: on the ExoPlayer adapter isPaused starts a
 * source and isPlaying stops it (the stream player has them the other way round); getPosition
 * reads the offset.
 */
class NuguAlertPlayer(
    val mediaPlayer: UriChannelController,
    val speakPlayer: ChannelController
) : AlertPlayer {
    /** Resolves internal and asset sounds; set by the alert delegate. */
    var delegate: AlertUriProvider? = null

    /** The media source now set on [mediaPlayer]. */
    var sourceId = SourceId(0)
    /** The media source whose offset is reported. */
    var startPosition = SourceId(0)
    /** The speak (attachment) source now set on [speakPlayer]. */
    var pendingPosition = SourceId(0)
    /** The media source waiting to stop; its late position and buffer events are ignored. */
    var lastPosition = SourceId(0)

    var mediaVolume = 1.0f
    var speakVolume = 1.0f

    /** State of the media source, mirrored by its listeners. */
    var playerState = AlertState.IDLE
    val playerStateSubject: BehaviorSubject<AlertState> = BehaviorSubject.createDefault(AlertState.IDLE)
    /** State of the speak source. */
    var secondaryState = AlertState.IDLE
    val secondaryStateSubject: BehaviorSubject<AlertState> = BehaviorSubject.createDefault(AlertState.IDLE)

    /** Alerts now playing, by token. */
    val alarmPayloadMap = ConcurrentHashMap<String, OnTimeAlertEvent>()
    var alarmState = PlaybackStatus.IDLE
    val alarmStatePublisher: PublishSubject<Pair<OnTimeAlertEvent, PlaybackStatus>> = PublishSubject.create()
    val audioEventPublisher: PublishSubject<Pair<AlertPayload, AlertRecord>> = PublishSubject.create()
    val audioProgressReportPublisher: PublishSubject<Pair<AlertPayload, AlertIdentity>> = PublishSubject.create()
    /** Elapsed-realtime start of each alert that plays (ACTION and SLEEP alerts publish none). */
    val elapsedTimePublisher: BehaviorSubject<Long> = BehaviorSubject.create()

    /** The playing alerts, the alarm state and its stream under the names the playback-error handler uses. */
    val alarmPayloads: ConcurrentHashMap<String, OnTimeAlertEvent> get() = alarmPayloadMap

    var playbackStatus: PlaybackStatus
        get() = alarmState
        set(value) {
            alarmState = value
        }

    val statusSubject: PublishSubject<Pair<OnTimeAlertEvent, PlaybackStatus>> get() = alarmStatePublisher

    init {
        mediaPlayer.setStateListener(AlertPlayerListener(this))
        mediaPlayer.setPositionListener(RetrievedListener(this))
        mediaPlayer.addObserver(BufferRefillListener(this))
        speakPlayer.setStateListener(StateListener(this))
    }

    override fun getProgressEvents(): Observable<AlertState> = playerStateSubject

    override fun setUriProvider(provider: AlertUriProvider) {
        delegate = provider
    }

    /**
     * Plays [source]: the alert's first asset when the provider resolves one, else the basic
     * internal sound. The alert is in [alarmPayloadMap] and STARTED while the play runs, and
     * back to IDLE when it ends.
     */
    override fun playSource(
        source: OnTimeAlertEvent,
        assets: List<Asset>,
        delivery: Optional<AlertDeliveryPayload>,
        manager: AttachmentManager,
        observer: MessageObserver,
        shouldReport: Boolean
    ): Single<Boolean> {
        val provider = delegate ?: return Single.error(IllegalStateException("uri provider is not set"))
        val payload = source.payload
        val uri = assets.firstOrNull()?.let { provider.resolveAssetUri(InternalResource.BASIC, it) }
            ?: provider.resolveUri(InternalResource.BASIC)
        LoggerProxy.delegate?.debug("NuguAlertPlayer", "[playSource] ${payload.token}, uri: $uri", null)
        return playMedia(payload, uri)
            .doOnSubscribe(AlarmStartConsumer(0, this, source))
            .doFinally { AlertStateConsumer(this, source, 0).accept(null) }
    }

    /**
     * Sets [uri] as the media source and starts it; emits true once the sound has finished or
     * been stopped, false when it fails, so that the alert is STARTED while it sounds.
     */
    fun playMedia(alertPayload: AlertPayload, uri: URI): Single<Boolean> = Single.create { emitter ->
        val id = mediaPlayer.createSourceFromUri(uri, null)
        if (id.isNone()) {
            emitter.onError(IllegalStateException("Failed to set source: $uri"))
            return@create
        }
        sourceId = id
        startPosition = id
        val waiting = playerStateSubject
            .skip(1)
            .filter { it == AlertState.FINISHED || it == AlertState.IDLE || it == AlertState.ERROR }
            .firstOrError()
            .map { it != AlertState.ERROR }
            .subscribe({ started -> emitter.onSuccess(started) }, { e -> emitter.onError(e) })
        emitter.setDisposable(waiting)
        LoggerProxy.delegate?.debug("NuguAlertPlayer", "[playMedia] ${alertPayload.token} ($id)", null)
        mediaPlayer.setVolume(mediaVolume)
        mediaPlayer.isPaused(id)
    }.subscribeOn(AndroidSchedulers.mainThread()) // the player is driven on its own (main) thread

    override fun getAlertEvents(): Observable<Pair<AlertPayload, AlertRecord>> = audioEventPublisher

    override fun isPlaying(): Boolean = alarmState == PlaybackStatus.STARTED

    override fun getStopEvents(): Observable<Pair<AlertPayload, AlertIdentity>> = audioProgressReportPublisher

    override fun getSourceChanges(): Observable<Pair<OnTimeAlertEvent, PlaybackStatus>> = alarmStatePublisher

    override fun getStatus(): PlaybackStatus = alarmState

    /** Stops the media source and the speak source, whichever is set. */
    override fun stopPlayer2() {
        LoggerProxy.delegate?.debug("NuguAlertPlayer", "[stop] media: $sourceId, speak: $pendingPosition", null)
        if (!sourceId.isNone()) {
            lastPosition = sourceId
            mediaPlayer.isPlaying(sourceId)
        }
        if (!pendingPosition.isNone()) {
            speakPlayer.isPaused(pendingPosition)
        }
    }
}
