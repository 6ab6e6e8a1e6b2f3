package app.device

/**
 * The wake-up word's context provider (preferences, context) under the name that the component's
 * dependency factory (kind 0) builds it by.
 */
typealias Aligner = WakeupWordStateProvider
