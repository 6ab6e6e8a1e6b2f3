package app.alert

import com.skt.nugu.agent.alert.agent.payload.AlertPayload

/** An alert's scheduled time (epoch milliseconds), as the delegate's start-up clean-up reads it. */
val AlertPayload.time: Long
    get() = scheduleTimestamp
