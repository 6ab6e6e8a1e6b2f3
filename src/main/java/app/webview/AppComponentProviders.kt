package app.webview

import app.di.AppComponent
import btv.BtvAgentSignalProvider

// The app component's providers under the names the web result screen reads them by. Each is the
// component's provider of the type the screen's field takes.

/** The TV-control agent, whose signals the screen hears (watch reservations). */
val AppComponent.agentSignalProvider: xh.a_2<BtvAgentSignalProvider>
    get() = xh.a_2 { nuguBtvAgentProvider.get() as BtvAgentSignalProvider }

/** The integrated TTS state. */
val AppComponent.ttsStateInfoProvider get() = ttsStateSubjectProvider

/** The registry that hands a render from the DUX controller to the fragment. */
val AppComponent.objectHolderProvider get() = objectRegistryProvider

/** The box's key codes. */
val AppComponent.audioProvider get() = stbKeyCodeProviderFactory

/** The app's Gson. */
val AppComponent.eventBusProvider get() = gsonProvider

/** The audio player agent of the client, as the screen's player field takes it. */
val AppComponent.sessionControllerProvider: xh.a_2<app.audio.Player2>
    get() = xh.a_2 { clientManagerProvider.get().getPlatform().getAudioPlayerAgent() as app.audio.Player2 }
