package predicates

import com.skt.aidev.nugustb.ui.dux.DuxContainerActivity
import nugu.filter.EventFilter

/** Passes a system broadcast that brings another app to the foreground (EventFilter kind 3). */
fun OtherAppPredicate(activity: DuxContainerActivity) = EventFilter(activity, 3)
