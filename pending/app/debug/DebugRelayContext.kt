package app.debug

import app.clientmanager.NuguClient
import app.disposable.b_2

class DebugRelayContext(val clientManager:NuguClient) {
    internal val scheduler by lazy { uh.a_2.d }
    /**
     * Created on first access, then shared by all holders of this context.
     */
    val disposables:b_2 by lazy { b_2() }
}
