/*
 * Declares the persistence contract for alerts and their related records: assets, attachments,
 * directives, snoozes and holidays. Most methods hand their result straight back to the caller.
 * deleteDirective, observeAlarms, getAllAlarmsAndDirectives, getAlarmsByType, getAlertsByIds and
 * findSnoozesByIds instead return RxJava types, which deliver their results through a
 * subscription. Alerts are addressed by String token in the delete, update and lookup methods.
 */
package alert.scheduler;

import com.skt.nugu.agent.alert.agent.payload.Type;
import com.skt.nugu.agent.alert.scheduler.database.AlertEntity;
import com.skt.nugu.agent.alert.scheduler.database.AssetEntity;
import com.skt.nugu.agent.alert.scheduler.database.AttachmentEntity;
import com.skt.nugu.agent.alert.scheduler.database.DirectiveEntity;
import com.skt.nugu.agent.alert.scheduler.database.HolidayEntity;
import com.skt.nugu.agent.alert.scheduler.database.SnoozeEntity;

import java.util.List;
import java.util.Set;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

public interface AlertDao {

    long insertAlert(AlertEntity alert);

    List<Long> insertAssets(List<AssetEntity> assets);

    List<AlertWithAssets> getAllAlerts();

    List<AlertWithAssets> getAlertByStatus(boolean active, Type type);

    long insertAttachment(AttachmentEntity attachment);

    AttachmentWithDirective getAlertRecord(String key, int version);

    long insertDirective(DirectiveEntity directive);

    long insertSnooze(SnoozeEntity snooze);

    int deleteAlert(String token);

    int updateAlertState(String token, boolean state, long updateTime);

    int updateAlert(AlertEntity alert);

    List<AlertWithAssetsAndSnooze> getAllSnoozes();

    List<AlertWithAssets> getAlarmList();

    HolidayEntity findHoliday(String date, String name);

    DirectiveEntity findDirective(String key);

    Single<Integer> deleteDirective(String token);

    /**
     * Unlike updateAlertState, the state here is an int and updateTime is a boolean rather than a
     * timestamp, so callers must pick by signature.
     */
    int updateAlertStatus(String token, int state, boolean updateTime);

    /**
     * An Observable can emit more than one list over a subscription's lifetime, so subscribers may
     * receive repeated alarm snapshots rather than a single result.
     */
    Observable<List<AlertWithAssets>> observeAlarms();

    Single<List<AlertWithAssets>> getAllAlarmsAndDirectives();

    AlertWithAssets findByToken(String token);

    List<AlertWithAssets> findAlertsByNameAndType(String name, Type type);

    Single<List<AlertWithAssets>> getAlarmsByType(Type type);

    Single<List<AlertWithAssets>> getAlertsByIds(Set<Long> ids);

    /**
     * Takes a list of String tokens, whereas getAlertsByIds takes a Set<Long>.
     */
    Single<List<AlertWithAssetsAndSnooze>> findSnoozesByIds(List<String> tokens);

    int unregisterByToken(String token);

    AlertWithAssetsAndSnooze getSnooze(String token);

    int deleteAlerts(List<String> tokens);

    int deleteAssets(String token);
}
