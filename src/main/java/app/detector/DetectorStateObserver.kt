package app.detector

import wakeup.WakeupController

/** Observes a keyword detector's state; it adds itself to the detector's observers. */
interface DetectorStateObserver : WakeupController
