/*
 * Builds a SceneAgent from the container's message sender, context manager, directive sequencer,
 * repository and focus manager, without registering it as a directive handler here.
 */
package app.device

import app.agent.Agent
import app.container.Container
import app.factory.ComponentFactory
import app.scene.SceneAgent

class SceneFactory : ComponentFactory {

    override fun create(container: Container): Agent =
        SceneAgent(
            container.messageSender(),
            container.contextManager(),
            container.directiveSequencer(),
            container.directiveSequencer(),
            container.repository(),
            container.focusManager(),
        )
}
