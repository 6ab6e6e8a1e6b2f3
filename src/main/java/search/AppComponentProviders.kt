package search

import app.di.AppComponent
import btv.BtvAgentSignalProvider

// The app component's providers under the names the search screen reads them by. Each is the
// component's provider of the type the screen's field takes.

/** The TV-control agent, whose signals the screen hears (reservation results). */
val AppComponent.nuguBtvAgentSignalProviderProvider: xh.a_2<BtvAgentSignalProvider>
    get() = xh.a_2 { nuguBtvAgentProvider.get() as BtvAgentSignalProvider }

/** The integrated TTS state. */
val AppComponent.displayAgentProvider get() = ttsStateSubjectProvider

/** The dialog UX state. */
val AppComponent.ttsAgentProvider get() = dialogUxStateSubjectProvider

/** The registry that hands a render from the DUX controller to the fragment. */
val AppComponent.objectHolderProvider get() = objectRegistryProvider

/** The client manager. */
val AppComponent.focusManagerProvider get() = clientManagerProvider

/** The box's key codes. */
val AppComponent.preferencesProvider get() = stbKeyCodeProviderFactory

/** What hears which result screen is on top. */
val AppComponent.renlaNiaControllerProvider get() = deviceInfoProvider

/** The app's preferences. */
val AppComponent.sessionManagerProvider get() = clockProvider

/** The device controller (box commands). */
val AppComponent.networkMonitorProvider get() = clientProvider

/** The service-log event logger. */
val AppComponent.nogHelperProvider get() = tokenRefresherProvider

/** The audio player agent of the client, as the screen's player field takes it. */
val AppComponent.playerControllerProvider: xh.a_2<app.audio.Player2>
    get() = xh.a_2 { clientManagerProvider.get().getPlatform().getAudioPlayerAgent() as app.audio.Player2 }
