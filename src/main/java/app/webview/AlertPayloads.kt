package app.webview

import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import com.skt.nugu.agent.alert.agent.payload.Asset

/** The alert's assets, or the basic internal sound when it has none, under the call form the reschedule step uses. */
fun AlertPayload.getAssetWithDefault(): List<Asset> = assetWithDefault
