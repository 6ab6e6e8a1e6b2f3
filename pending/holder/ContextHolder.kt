package holder

import app.state.StateListener

/** Takes the outcome of a context request: the context JSON, built in full or with an error. */
interface ContextHolder {
    fun onContextAvailable(jsonContext: String)

    fun onContextFailure(error: StateListener.StateError, jsonContext: String)
}
