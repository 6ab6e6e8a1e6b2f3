package trigger

/** The wake-up words the device offers, one keyword resource per engine. */
typealias KeywordProvider = app.trigger.CapabilityMap
