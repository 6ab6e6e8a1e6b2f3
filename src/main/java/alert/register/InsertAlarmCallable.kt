/*
 * Inserts an alert and then its assets through the owner's alarm DAO. It writes the generated row
 * ids back into the passed entities and returns them bundled as an AlertWithAssets. A negative
 * alert id, or a count of asset ids that differs from the list size, throws.
 */
package alert.register

import alert.scheduler.AlertWithAssets
import com.skt.nugu.agent.alert.scheduler.database.AlertEntity
import com.skt.nugu.agent.alert.scheduler.database.AssetEntity
import java.util.concurrent.Callable

class InsertAlarmCallable(
    private val owner: AlertRepositoryImpl,
    private val alarm: AlertEntity,
    private val assetList: List<AssetEntity>
): Callable<AlertWithAssets> {
    override fun call(): AlertWithAssets {
        val alarmInsertId = owner.alarmDao.insertAlert(alarm)
        if(alarmInsertId < 0) {
            throw RuntimeException("failed to insert alarm ${alarmInsertId}")
        }
        // The id is written back into the caller's entity, so the returned bundle refers to the
        // stored row.
        alarm.id = alarmInsertId

        val assetsInsertId = owner.alarmDao.insertAssets(assetList)
        if(assetsInsertId.size != assetList.size) {
            throw RuntimeException("failed to insert assets. Requested asset size is ${assetList.size}, but inserted size is ${assetsInsertId.size}")
        }

        // Ids are matched to assets by position, so this relies on the DAO returning them in list
        // order.
        assetList.forEachIndexed { index, assetEntity ->
            assetEntity.id = assetsInsertId[index]
        }

        return AlertWithAssets().apply {
            this.alert = alarm
            this.assetList = this@InsertAlarmCallable.assetList
        }
    }
}
