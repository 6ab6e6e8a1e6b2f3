package alert.register;

import ha.AlertException;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

/**
 * Alarm times are epoch milliseconds throughout; deleteAlert and removeAlert both take a time, but
 * only removeAlert declares AlertException.
 */
public interface AlertDataStore {

    /**
     * 알람을 저장하는 함수
     *
     * @param alarmId 알람의 id
     * @param epochTime 저장할 알람의 시간(millisecond)
     * @throws AlertException Alert관련 Custom Exception
     */
    void saveAlarm(@NotNull String alarmId, long epochTime) throws AlertException;

    /**
     * 알람을 삭제하는 함수
     *
     * @param epochTime 삭제할 알람의 시간(millisecond)
     */
    void deleteAlert(long epochTime);

    /**
     * Unlike the other methods taking an id, alarmId has no nullness annotation and no exception
     * is declared.
     */
    void setAlertTime(String alarmId, long epochTime);

    /**
     * 알람의 발동시간을 저장하는 함수
     *
     * @param epochTime Alert가 발동한 시간
     * @throws AlertException Alert 관련 Custom Exception
     */
    void storeAlertTime(@NotNull String alarmId, long epochTime) throws AlertException;

    /**
     * 알람의 시간을 millisecond로 저장하는 함수
     *
     * @throws AlertException Alert 관련 Custom Exception
     */
    void storeAlertDuration(@NotNull String alarmId, long durationMillis) throws AlertException;

    /**
     * 알람을 삭제하는 함수
     *
     * @param epochTime 지울 알람의 시간(millisecond)
     * @throws AlertException Alert 관련 Custom Exception
     */
    void removeAlert(long epochTime) throws AlertException;

    /**
     * 등록된 모든 알람을 가져오는 함수
     *
     * @return (AlarmId, epochTime) pair
     */
    @NotNull Observable<Pair<String, Long>> getScheduledAlerts();


    /**
     * Uses the same (alarm id, epoch time) pair shape as getScheduledAlerts.
     */
    @NotNull Observable<Pair<String, Long>> getActiveAlerts();

    /**
     * 가장 가까운 Alert의 시간을 가져오는 함수
     *
     * @return epochTime
     */
    @NotNull Observable<Long> getNextAlertTime();

    /**
     * Returns a plain boolean directly, unlike the wrapped getters around it.
     */
    boolean isActive();

    @NotNull Observable<Pair<String, Long>> getPendingAlerts();

    @NotNull Completable getScheduler();
}
