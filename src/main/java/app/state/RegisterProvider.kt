package app.state

import app.namespace.NamespaceAndName

/** The name the agents register their context source under: [ContextRequestHandler.handleContext]. */
fun ContextRequestHandler.registerProvider(namespaceAndName: NamespaceAndName, contextSource: ContextSource) =
    handleContext(namespaceAndName, contextSource)
