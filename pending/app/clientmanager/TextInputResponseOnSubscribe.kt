package app.clientmanager

/** The text request's answer as a stream: the subscribe form of the merged AlertScheduleTask. */
typealias TextInputResponseOnSubscribe = AlertScheduleTask
