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

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Triple;

import org.jetbrains.annotations.NotNull;

/**
 * Most methods return wrapped results; isRunning and getAllAlerts return plain values directly,
 * and getAlertScheduler has no nullness annotation.
 */
public interface AlertRepository {

  // ============================================================
  // Query
  // ============================================================

  @NotNull wg.r_2<Boolean> checkAlertActive(@NotNull AlertPayload payload);

  boolean isRunning();

  @NotNull wg.r_2<List<AlertPayload>> getAlertStream();

  @NotNull wg.l_2<List<OnTimeSnoozeAlert>> getAlertInfoStream();

  @NotNull wg.l_2<List<OnTimeAlertEvent>> getAlertInfoList();

  /**
   * Marked with androidx NonNull while its neighbours use JetBrains NotNull; both declare the
   * return non-null.
   */
  @NonNull wg.r_2<Long> getAlertCount(@NotNull Type type);

  @NotNull wg.r_2<Optional<AlertPayload>> getAlertReference(@NotNull String id);

  @NotNull wg.r_2<List<Triple<AlertAndSnooze, Map<Asset, Long>, String>>> getAlertStatuses();

  @NotNull wg.l_2<List<Pair<AlertPayload, String>>> getAlertsWithIds();

  /**
   * activeOnly and type together select which alerts are returned, each paired with a Long.
   */
  @NotNull wg.r_2<List<Pair<AlertPayload, Long>>> getAlertsByType(boolean activeOnly, @NotNull  Type type);

  @NotNull wg.r_2<List<Pair<AlertPayload, Map<Asset, Long>>>> getAlertsForToken(@NotNull String token);

  @NotNull wg.r_2<List<Triple<AlertPayload, Map<Asset, Long>, String>>> getAlertsWithAssets();

  @NotNull List<AlertPayload> getAllAlerts();

  // ============================================================
  // Latest state
  // ============================================================

  @NotNull wg.l_2<OnTimeAlertEvent> getLatestAlertInfo();

  @NonNull wg.l_2<OnTimeAlertEvent> getCurrentAlertInfo();

  // ============================================================
  // Mutation
  // ============================================================

  @NotNull wg.r_2<AlertPayload> createAlert(@NonNull AlertPayload payload, @NotNull Map<Asset, Long> assets, @NotNull String token);

  /**
   * Takes the same asset map and token arguments as createAlert.
   */
  @NotNull wg.r_2<AlertPayload> updateAlert(@NotNull AlertPayload updated,  @NotNull Map<Asset, Long> assets, @NotNull String token);

  @NotNull wg.r_2<Boolean> setAlertEnabled(@NotNull String id, boolean enabled);

  @NotNull wg.r_2<AlertPayload> snoozeAlert(@NotNull SnoozePayload payload);

  /**
   * nextInMillis and interval are plain longs; a negative or zero value is not rejected by the
   * signature.
   */
  @NotNull wg.r_2<Boolean> rescheduleSnooze(@NotNull SnoozePayload payload, long nextInMillis, long interval);

  /**
   * Takes a list of ids and returns a list of strings.
   */
  @NotNull wg.r_2<List<String>> removeAlertsByIds(@NotNull List<String> ids);

  @NotNull wg.r_2<Boolean> cancelAlert(@NonNull AlertPayload payload);

  /**
   * The returned pair of longs is derived from the payload and durationMillis.
   */
  @NotNull wg.r_2<Pair<Long, Long>> getAlertTimeRange(@NotNull AlertPayload  payload, long durationMillis);

  wg.a_2 getAlertScheduler();
}
