package registry

/** The registry's client, under the package its shutdown task names. */
typealias RegistryClient = app.registry.RegistryClient
