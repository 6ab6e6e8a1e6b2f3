package cnxt

/** The audio chip's keep-alive player, which writes a silent track while the mic stays open. */
typealias CnxtControllerImpl = app.beep.PlaybackController
