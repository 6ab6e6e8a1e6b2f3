/*
 * Creates a DeviceFeatureAgent from the application context and the container's sender and context
 * manager, with the injected DeviceFeatureConfig as its delegate, then registers it as a directive
 * handler before returning it.
 */
package app.device

import android.content.Context
import app.agent.Agent
import app.container.Container
import app.factory.ComponentFactory
import devicefeature.DeviceFeatureAgent
import devicefeature.DeviceFeatureConfig

class PlaybackFactory(
    val context: Context,
    val playerConfig: DeviceFeatureConfig,
) : ComponentFactory {
    override fun create(container: Container): Agent {
        return DeviceFeatureAgent(
            context = context,
            messageSender = container.messageSender(),
            contextManager = container.contextManager(),
            deviceFeatureDelegate = playerConfig
        ).also {
            container.directiveSequencer().addDirectiveHandler(it)
        }
    }
}
