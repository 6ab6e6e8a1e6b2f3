package mg

import io.grpc.Status

/** gRPC's Status under its shrunk name; [h] is the status of a call whose deadline passed. */
object y0_2 {
    @JvmField
    val h: Status = Status.DEADLINE_EXCEEDED
}
