package namespace

/** A directive's namespace and name, as the alert agent imports it. */
typealias NamespaceAndName = app.namespace.NamespaceAndName
