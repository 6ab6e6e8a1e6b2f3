package app.display

import alert.scheduler.AlertWithAssets
import alert.scheduler.AlertWithAssetsAndSnooze
import com.skt.nugu.agent.alert.scheduler.database.AlertEntity
import com.skt.nugu.agent.alert.scheduler.database.AssetEntity

/** The alarm's assets, under the name the scheduler's save step reads them by. */
val AlertWithAssets.assets: List<AssetEntity> get() = assetList

/** The alarm's row, under the name the scheduler's removal step reads it by. */
val AlertWithAssetsAndSnooze.alarm: AlertEntity get() = alert
