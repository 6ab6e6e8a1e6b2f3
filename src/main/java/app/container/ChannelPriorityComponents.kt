/*
 * Lets the SDK container unpack a ChannelPriorities by Kotlin destructuring, as in val
 * (callAcquire, callRelease) = priorities. Each of the sixteen components only reads one field,
 * two per channel for eight channels: call, TTS, alerts, media, user ASR, dmASR, sound beep and
 * ASR beep. Being internal, they are visible only inside this module.
 */
package app.container

import channel.priority.ChannelPriorities

// The SDK container destructures the channel priorities positionally: acquire then release, per
// channel, in the order of ChannelPriorities' fields.
internal operator fun ChannelPriorities.component1() = callChannelAcquirePriority
internal operator fun ChannelPriorities.component2() = callChannelReleasePriority
internal operator fun ChannelPriorities.component3() = ttsChannelAcquirePriority
internal operator fun ChannelPriorities.component4() = ttsChannelReleasePriority
/**
 * Positions 5 to 8 are the alerts pair and then the media pair; adding or reordering a component
 * here shifts every later position the container reads.
 */
internal operator fun ChannelPriorities.component5() = alertsChannelAcquirePriority
internal operator fun ChannelPriorities.component6() = alertsChannelReleasePriority
internal operator fun ChannelPriorities.component7() = mediaChannelAcquirePriority
internal operator fun ChannelPriorities.component8() = mediaChannelReleasePriority
internal operator fun ChannelPriorities.component9() = userASRChannelAcquirePriority
internal operator fun ChannelPriorities.component10() = userASRChannelReleasePriority
internal operator fun ChannelPriorities.component11() = dmASRChannelAcquirePriority
internal operator fun ChannelPriorities.component12() = dmASRChannelReleasePriority
internal operator fun ChannelPriorities.component13() = soundBeepChannelAcquirePriority
internal operator fun ChannelPriorities.component14() = soundBeepChannelReleasePriority
internal operator fun ChannelPriorities.component15() = asrBeepChannelAcquirePriority
internal operator fun ChannelPriorities.component16() = asrBeepChannelReleasePriority
