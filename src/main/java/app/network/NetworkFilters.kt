package app.network

import io.reactivex.rxjava3.functions.Predicate
import state.NetworkState

/** Filters on the network state stream. */
object NetworkFilters {
    /** Passes only when the network is available. */
    val AVAILABLE = Predicate<NetworkState> { it == NetworkState.AVAILABLE }
}
