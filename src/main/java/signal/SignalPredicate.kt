package signal

import app.device2.FilterPredicate
import com.skt.aidev.nugustb.ui.dux.DuxContainerActivity

/**
 * Passes a TV custom control, except a search cancel while the TV search template is shown
 * (FilterPredicate kind 3).
 */
fun SignalPredicate(activity: DuxContainerActivity) = FilterPredicate(activity, 3)
