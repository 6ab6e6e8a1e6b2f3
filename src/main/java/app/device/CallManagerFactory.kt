package app.device

import app.audio3.AudioController
import app.call2.CallInfoProvider
import app.call2.CallManager2
import app.call2.NuguCallClient

/** Builds the call manager with the argument names the app module's provider passes them by. */
@Suppress("FunctionName")
fun CallManager2(
    callInfoProviderInjector: CallInfoProvider,
    callClientInjector: NuguCallClient,
    audioControllerInjector: AudioController,
): CallManager2 = CallManager2(callInfoProviderInjector, callClientInjector, audioControllerInjector)
