package app.call2

/** The call client, under the name the call's audio source reaches it by. */
typealias SipCoreInterface = NuguCallClient
