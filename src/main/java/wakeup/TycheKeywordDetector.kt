package wakeup

/** The wake-word detector under the package the alert agent's stop task imports it from. */
typealias TycheKeywordDetector = app.wakeup2.TycheKeywordDetector
