package devicefeature

/** The device feature work, under the name the agent's factory takes it by. */
typealias DeviceFeatureConfig = DeviceFeatureDelegate
