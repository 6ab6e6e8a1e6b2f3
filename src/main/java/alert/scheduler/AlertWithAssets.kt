package alert.scheduler

import com.skt.nugu.agent.alert.scheduler.database.AlertEntity
import com.skt.nugu.agent.alert.scheduler.database.AssetEntity

/**
 * Class for a Relation between an Alert and Assets
 */
class AlertWithAssets{
    /**
     * Reading either lateinit field before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var alert : AlertEntity
    lateinit var assetList : List<AssetEntity>

    /** The alert row, under the call form and the name the dispatchers read. */
    fun alert(): AlertEntity = alert
    val alertEntity: AlertEntity get() = alert

    /** The asset rows, under the call form and the name the dispatchers read. */
    fun assets(): List<AssetEntity> = assetList
    val assets: List<AssetEntity> get() = assetList
}
