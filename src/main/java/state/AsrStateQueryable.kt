package state

/** The ASR state query (is the trigger allowed, what started listening) under the name the SDK model holds it by. */
typealias AsrStateQueryable = app.events2.ScheduledEvent
