package app.call2

/** The call SDK under the name the SIP audio source and its factory use. */
typealias SipCoreInterface = NuguCallClient
