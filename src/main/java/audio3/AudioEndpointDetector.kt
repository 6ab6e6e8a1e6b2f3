package audio3

/**
 * The end-point detector under the SDK's name for it. Its statuses are [EndpointState]'s; [EndpointStatus]
 * names the ones read under this name (a nested type cannot be reached through a second name).
 */
interface AudioEndpointDetector : EndpointState {
    object EndpointStatus {
        /** Detection ended because the detector failed. */
        @JvmField
        val ERROR = EndpointState.EndpointStatus.ERROR
    }
}
