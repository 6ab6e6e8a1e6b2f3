package com.skt.aidev.nugustb.ui.dux

import app.di.AppComponent

// The app component's providers under the names the result-screen container reads them by.

/** The registry that hands render infos to the screens. */
val AppComponent.objectHolderProvider get() = objectRegistryProvider

/** The box's audio output (the beep playback controller). */
val AppComponent.audioOutputProvider get() = beepControllerProvider

/** The remote's key codes. */
val AppComponent.audioProvider get() = stbKeyCodeProviderFactory

/** The JSON converter. */
val AppComponent.eventBusProvider get() = gsonProvider

/** The broadcasts to the TV app. */
val AppComponent.externalBroadcasterProvider get() = externalBroadcastSenderProvider

/** The voice overlay's state numbers. */
val AppComponent.renlaNiaStateSubjectProvider get() = integerPublisherProvider

/** The TV control agent's signals. */
val AppComponent.btvAgentSignalProvider get() = nuguBtvAgentProvider

/** The module that the system broadcast stream is built from. */
val AppComponent.systemBroadcastModule get() = appModule
