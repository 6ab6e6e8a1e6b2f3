package config

import app.audio4.AudioSourceManagerImpl
import app.audio4.ChannelFactory

/** The audio source manager of the boxes whose voice comes from the remote (RCU) through [factory]. */
class RcuAudioSourceManager(factory: ChannelFactory) : AudioSourceManagerImpl(factory)
