package alert.register;

import androidx.annotation.NonNull;

import app.alert.payload.Optional;

import alert.ontime.AlertAndSnooze;
import alert.ontime.OnTimeAlertEvent;
import alert.ontime.OnTimeSnoozeAlert;

import com.skt.nugu.agent.alert.agent.payload.AlertPayload;
import com.skt.nugu.agent.alert.agent.payload.Asset;
import com.skt.nugu.agent.alert.agent.payload.SnoozePayload;
import com.skt.nugu.agent.alert.agent.payload.Type;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Triple;

import org.jetbrains.annotations.NotNull;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

/**
 * Most methods return wrapped results; isRunning and getAllAlerts return plain values directly,
 * and getAlertScheduler has no nullness annotation.
 */
public interface AlertRepository {

  // ============================================================
  // Query
  // ============================================================

  @NotNull Single<Boolean> checkAlertActive(@NotNull AlertPayload payload);

  boolean isRunning();

  @NotNull Single<List<AlertPayload>> getAlertStream();

  @NotNull Observable<List<OnTimeSnoozeAlert>> getAlertInfoStream();

  @NotNull Observable<List<OnTimeAlertEvent>> getAlertInfoList();

  /**
   * Marked with androidx NonNull while its neighbours use JetBrains NotNull; both declare the
   * return non-null.
   */
  @NonNull Single<Long> getAlertCount(@NotNull Type type);

  @NotNull Single<Optional<AlertPayload>> getAlertReference(@NotNull String id);

  @NotNull Single<List<Triple<AlertAndSnooze, Map<Asset, Long>, String>>> getAlertStatuses();

  @NotNull Observable<List<Pair<AlertPayload, String>>> getAlertsWithIds();

  /**
   * activeOnly and type together select which alerts are returned, each paired with a Long.
   */
  @NotNull Single<List<Pair<AlertPayload, Long>>> getAlertsByType(boolean activeOnly, @NotNull  Type type);

  @NotNull Single<List<Pair<AlertPayload, Map<Asset, Long>>>> getAlertsForToken(@NotNull String token);

  @NotNull Single<List<Triple<AlertPayload, Map<Asset, Long>, String>>> getAlertsWithAssets();

  @NotNull List<AlertPayload> getAllAlerts();

  // ============================================================
  // Latest state
  // ============================================================

  @NotNull Observable<OnTimeAlertEvent> getLatestAlertInfo();

  @NonNull Observable<OnTimeAlertEvent> getCurrentAlertInfo();

  // ============================================================
  // Mutation
  // ============================================================

  @NotNull Single<AlertPayload> replaceAlert(@NonNull AlertPayload payload, @NotNull Map<Asset, Long> assets, @NotNull String token);

  /**
   * Takes the same asset map and token arguments as replaceAlert.
   */
  @NotNull Single<AlertPayload> updateAlert(@NotNull AlertPayload updated,  @NotNull Map<Asset, Long> assets, @NotNull String token);

  @NotNull Single<Boolean> setAlertEnabled(@NotNull String id, boolean enabled);

  @NotNull Single<AlertPayload> snoozeAlert(@NotNull SnoozePayload payload);

  /**
   * nextInMillis and interval are plain longs; a negative or zero value is not rejected by the
   * signature.
   */
  @NotNull Single<Boolean> rescheduleSnooze(@NotNull SnoozePayload payload, long nextInMillis, long interval);

  /**
   * Takes a list of ids and returns a list of strings.
   */
  @NotNull Single<List<String>> removeAlertsByIds(@NotNull List<String> ids);

  @NotNull Single<Boolean> cancelAlert(@NonNull AlertPayload payload);

  /**
   * The returned pair of longs is derived from the payload and durationMillis.
   */
  @NotNull Single<Pair<Long, Long>> getAlertTimeRange(@NotNull AlertPayload  payload, long durationMillis);

  Completable getAlertScheduler();

  /** The alerts of the given type, each with its next time, under the name the count limit calls. */
  default @NotNull Single<List<Pair<AlertPayload, Long>>> getAlerts(boolean activeOnly, @NotNull Type type) {
    return getAlertsByType(activeOnly, type);
  }

  /** Every stored alert of the given type with its next time, under the name the schedule step calls. */
  default @NotNull Single<List<Pair<AlertPayload, Long>>> getAlertsOfType(@NotNull Type type) {
    return getAlertsByType(false, type);
  }
  /**
   * The stored one-shot alerts (those without a repeat): each has a single scheduled time, which the
   * delegate's start-up compares with now to drop the ones already past.
   */
  default @NotNull Single<List<AlertPayload>> getScheduledAlerts() {
    return getAlertStream().map(alerts -> {
      List<AlertPayload> oneShots = new ArrayList<>();
      for (AlertPayload alert : alerts) {
        if (alert.getRepeat() == null) {
          oneShots.add(alert);
        }
      }
      return oneShots;
    });
  }

  /** Removes the stored alert and its alarms, under the name the delegate's start-up calls. */
  default @NotNull Single<List<String>> remove(@NotNull AlertPayload payload) {
    return removeAlertsByIds(Collections.singletonList(payload.getToken()));
  }

  /** Snoozes the alert that the payload names; true once the snooze is stored. */
  default @NotNull Single<Boolean> snooze(@NotNull SnoozePayload payload) {
    return snoozeAlert(payload).map(snoozed -> true);
  }

  /**
   * Stores the alert with each asset due at the time the map gives, which registers its alarms,
   * under the name the reschedule step calls.
   */
  default @NotNull Single<AlertPayload> scheduleAlert(@NotNull AlertPayload payload, @NotNull Map<Asset, Long> assets, @NotNull String dialogId) {
    return replaceAlert(payload, assets, dialogId);
  }
}
