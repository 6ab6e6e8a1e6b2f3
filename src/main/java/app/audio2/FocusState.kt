package app.audio2

import app.focus.FocusAcquisitor

/** The focus interactor as the local TTS playback listener takes the focus back through it. */
interface FocusState : FocusAcquisitor
