package alert.scheduler

import com.skt.nugu.agent.alert.scheduler.database.AlertEntity
import com.skt.nugu.agent.alert.scheduler.database.AssetEntity
import com.skt.nugu.agent.alert.scheduler.database.SnoozeEntity

/**
 * Class for a Relation between an Alert and Assets & Snooze
 */
class AlertWithAssetsAndSnooze {
    lateinit var alert : AlertEntity
    lateinit var assetList : List<AssetEntity>

    /**
     * Stays null unless a snooze is assigned. Callers must handle the null case.
     */
    var snooze : SnoozeEntity? = null

    /** The alert row, under the call form and the name the dispatchers read. */
    fun alert(): AlertEntity = alert
    val alertEntity: AlertEntity get() = alert
}
