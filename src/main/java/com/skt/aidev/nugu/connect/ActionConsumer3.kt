/*
 * Routes one incoming value to one of eight handlers chosen by kind, which is fixed at
 * construction together with the target that each handler casts and acts on. Kinds 0, 2, 3 and 5
 * also cast the incoming value to the type they expect, and the other kinds ignore it. A target or
 * value of an unexpected type for its kind can throw ClassCastException. The handlers send TTS
 * state to listeners, mark a sync failure, cache a channel list, finish an activity, pause a layer
 * timer, place an indicator over a list item, log an alert payload and raise a beep player's
 * active state.
 */
package com.skt.aidev.nugu.connect

import android.net.Uri
import android.os.SystemClock
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import app.btv.state.BtvContextStateProvider
import com.skt.aidev.nugustb.nugusdk.client.model.IntegratedTtsStateInfo
import com.skt.aidev.nugustb.nugusdk.display.model.SearchList
import com.skt.aidev.nugustb.setup.OtpSetupActivity
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import app.controller.SyncServer
import app.logging3.DebugFlags
import app.display.ItemAligner
import app.dux2.DuxFragment
import hg.s_2
import hg.w_2
import timber.log.Timber
import logging.Logger
import app.util4.LoggerProxy
import network.SyncServerState
import app.sound.BeepPlayer
import app.sound.update
import app.functional.e_2

class ActionConsumer3(
    val target: Any,
    val kind: Int,
) : e_2<Any> {
    /**
     * Any kind other than 0 through 6 falls to the final branch, which needs a BeepPlayer target.
     */
    override fun accept(it: Any) {
        when (kind) {
            0 -> { val _this = target as NuguStateObserverImpl
                // This cast sits outside the try, so a value of another type reaches the caller as
                // an exception and is not logged here.
                it as IntegratedTtsStateInfo
                try {
                    // Every registered listener gets the same callback with the request id, and a
                    // key whose lookup returns null is skipped by the safe calls.
                    for (key in _this.ttsListenerMap.keys) {
                        val listener = _this.ttsListenerMap[key]
                        when (it){
                            is IntegratedTtsStateInfo.Playing -> listener?.onTtsPlaying( it.dialogRequestId)
                            is IntegratedTtsStateInfo.Stopped -> listener?.onTtsStopped( it.dialogRequestId)
                            is IntegratedTtsStateInfo.Finished -> listener?.onTtsFinished( it.dialogRequestId)
                            is IntegratedTtsStateInfo.Error -> listener?.onTtsError(it.dialogRequestId)
                            else -> {}
                        }
                    }
                } catch (e: Exception) {
                    // An exception from any listener ends the loop, so the listeners after it miss
                    // this state; it is logged as a warning and not rethrown.
                    Timber.w("failed to execute safe action. ${e.message}")
                }
            }
            // The incoming value is ignored, and each call marks the sync state as FAIL.
            1 -> (target as SyncServer).syncStatus.updateSyncServerState(SyncServerState.FAIL)
            2 -> { val _this = target as BtvContextStateProvider
                val channelList = it as List<Map<String, String>>
                if (DebugFlags.verboseLog) {
                    Log.v("BtvContextStateProvider", "Cache blockedChannelList = $channelList")
                }
                // The timestamp is written before the lock is taken, and only the cache assignment
                // is guarded by the target's monitor.
                _this.lastUpdateTime = SystemClock.elapsedRealtime()
                synchronized(_this) { _this.cachedChannels = channelList }
            }
            3 -> { val activity = target as OtpSetupActivity
                val finish = it as Boolean
                Timber.d("observeFinishActivitySignal $finish")
                // A false signal is only logged; true closes this activity and the ones below it
                // in the same task through finishAffinity.
                if (finish) {
                    activity.finishAffinity()
                }
            }
            4 -> { (target as DuxFragment).pauseLayerTimer(true) }
            5 -> { val _this = target as ItemAligner
                val holder = it as RecyclerView.ViewHolder
                val child = holder.itemView
                // The item is looked up by the holder's adapter position, so item may be null, and
                // every use below tolerates null.
                val item = _this.viewModel.getItem(holder.adapterPosition)

                // Half the icon width is reserved when the item has a non-empty title icon URL.
                // Any failure, including a URL made only of whitespace or control characters,
                // which throws here, leaves the value at 0f and logs a warning.
                val titleTextWidth = if (item?.titleImageIcon?.firstSource?.url
                        .isNullOrEmpty().not()) {
                    runCatching {
                        val imageSize = s_2.d()
                        val url = item?.titleImageIcon?.firstSource?.url
                        val request = if (url == null) {
                            w_2(imageSize, null, 0)
                        } else {
                            if (url.trim { c -> c <= ' ' }.isEmpty()) {
                                throw IllegalArgumentException("Path must not be empty.")
                            }
                            w_2(imageSize, Uri.parse(url), 0)
                        }
                        request.b().width / 2f
                    }.onFailure {
                        Timber.w("Failed to get image size. $it")
                    }.let {
                        if (it.isFailure) 0f else it.getOrThrow()
                    }
                } else {
                    0f
                }
                val easyTypeCategory = item?.easyTypeCategory
                // CORNER, CLIP and EPG items share the EPG width limit, and all other items use
                // the VOD one. A missing entry gives 0, which later clamps the measured text width
                // to 0.
                val maxWidth: Float =
                    (if (easyTypeCategory == SearchList.Item.Category.CORNER.category ||
                        easyTypeCategory == SearchList.Item.Category.CLIP.category ||
                        easyTypeCategory == SearchList.Item.Category.EPG.category
                    ) {
                        _this.maxTitleWidths[SearchList.Item.Category.EPG.category] ?: 0
                    } else {
                        _this.maxTitleWidths[SearchList.Item.Category.VOD.category] ?: 0
                    }).toFloat()
                val titleText = item?.titleText ?: ""
                // A cached parsedTitle wins. Otherwise only EPG items are parsed, and the result
                // is stored on the item so the parse runs only once.
                val title: String = if (item != null) {
                    if (item.parsedTitle != null) {
                        item.parsedTitle ?: ""
                    } else if (item.easyTypeCategory == SearchList.Item.Category.EPG.category) {
                        // Any exception in the parse, such as a substring failure when the closing
                        // tag is missing, falls back to the raw titleText and caches nothing.
                        runCatching {
                            // keep the text inside and after the <font> tag, then apply the replace map
                            val fontStart = titleText.indexOf("<font color=")
                            if (fontStart < 0) {
                                item.titleText ?: titleText
                            } else {
                                // Example: for <font color="x">ab</font>cd, textStart points at a
                                // and fontEnd at the closing tag. The 7 skips the length of
                                // </font>, which gives abcd.
                                val textStart = titleText.indexOf(">", fontStart) + 1
                                val fontEnd = titleText.indexOf("</font>", textStart)
                                val strippedTitle = titleText.substring(textStart, fontEnd) +
                                        titleText.substring(fontEnd + 7, titleText.length)
                                val builder = StringBuilder(strippedTitle)
                                var index = 0
                                // Each occurrence of every replaceMap key is replaced by its
                                // value, one entry after another in the map's iteration order.
                                for (entry in ItemAligner.replaceMap.entries) {
                                    while (builder.contains(entry.key)) {
                                        index = builder.indexOf(entry.key, index)
                                        if (index > -1) {
                                            builder.replace(index, entry.key.length + index, entry.value)
                                        }
                                    }
                                }
                                builder.toString().also { parsed -> item.parsedTitle = parsed }
                            }
                        }.getOrNull() ?: titleText
                    } else {
                        titleText
                    }
                } else {
                    titleText
                }
                val textWidth = _this.titleView.paint.measureText(title)
                    .coerceAtMost(maxWidth)
                val indicatorIconWidth = titleTextWidth + textWidth
                // Example: with child.x 100 and width 200, a combined width of 150 is centred at
                // 125. A combined width of 300 would start at 50, which is raised to contentLeft
                // when that is larger. If instead its right edge at 350 passes both contentRight
                // and the item's right edge at 300, it is moved to 0 so that it ends at the item's
                // right edge.
                val titleX = if (!(indicatorIconWidth < child.width)) {
                    if ((child.x + (child.width - indicatorIconWidth) * 0.5f) < _this.contentLeft) {
                        // left position of indicator icon is out of content area of RecyclerView
                        _this.contentLeft
                    } else {
                        // right position of indicator icon is out of content area of RecyclerView
                        val indicatorRight = child.x + (child.width - indicatorIconWidth) * 0.5f + indicatorIconWidth
                        if (indicatorRight > _this.contentRight &&
                            indicatorRight > child.x + child.width
                        ) {
                            // right edge of the indicator is aligned on right of the item view
                            child.x + child.width - indicatorIconWidth
                        } else {
                            child.x + (child.width - indicatorIconWidth) * 0.5f
                        }
                    }
                } else {
                    child.x + (child.width - indicatorIconWidth) * 0.5f
                }

                // The indicator's pivotX, pivotY and gravity receive the computed x position, the
                // icon half-width and the integer width limit.
                _this.indicator.pivotX = titleX
                _this.indicator.pivotY = titleTextWidth
                _this.indicator.gravity = maxWidth.toInt()
            }
            6 -> { with(target as AlertPayload) {
                // Logs the payload's own string form; the incoming value is not used.
                Logger.delegate.i("NuguAlertScheduler", "[insertAlarmSingle] $this", null)
            } }
            else -> { (target as BeepPlayer).activeState.update(true) }
        }
    }
}
