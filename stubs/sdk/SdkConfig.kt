// Stand-in for the assistant SDK's configuration type (sdk.SdkConfig, a shrunk package; the SDK is not served
// by any registry): the app component provides it (prefsProvider) and no caller reads a member of it.
package sdk

/** The SDK's configuration as the core hands it out. */
class SdkConfig
