// Stand-in for the assistant SDK's speech recognition interface (app.asrcontract.AsrInterface; the SDK is
// not served by any registry): the state and initiator names that its ExpectSpeech work uses.
package app.asrcontract

interface AsrInterface {
    enum class State {
        ExpectingSpeech
    }

    enum class InitiatorType {
        EXPECT_SPEECH
    }
}
