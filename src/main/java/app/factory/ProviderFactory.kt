package app.factory

/** The result screens' bindings over one provider (3: the display context over Gson): [provision.ProvisionFactory]. */
typealias ProviderFactory = provision.ProvisionFactory
