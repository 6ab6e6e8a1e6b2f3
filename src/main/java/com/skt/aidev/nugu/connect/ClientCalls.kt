package com.skt.aidev.nugu.connect

import app.clientmanager.NuguClient
import app.display.Aligner
import androidx.recyclerview.widget.RecyclerView

// The client's and the search list aligner's members under the names the connect steps call them.

/** The speech recognizer is not active. */
fun NuguClient.isAsrIdle(): Boolean = !isActive()

/** Stops the speech recognizer. */
fun NuguClient.resetAsr() = stop()

/** Aligns the list to the focused [holder] at [position] (null: a recycled holder, the shadow hides). */
fun Aligner.alignItem(holder: RecyclerView.ViewHolder?, position: Int) = bindItem(holder, position)
