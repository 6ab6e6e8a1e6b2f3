package transform

/** The alert agent's SetAlert step under the name it uses: the dispatcher that holds its body. */
typealias SetAlertFunction = app.alarm.StepFunction
