package app.detector

/** Observes a keyword detector's state; it adds itself to the detector's observers. */
interface DetectorStateObserver
