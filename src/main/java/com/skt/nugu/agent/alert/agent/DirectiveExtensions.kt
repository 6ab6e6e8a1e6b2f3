package com.skt.nugu.agent.alert.agent

import app.namespace.NamespaceAndName
import com.skt.nugu.sdk.core.interfaces.message.Directive

/** The directive's namespace and name, as the agent's handled pairs key them. */
fun Directive.getNamespaceAndName() = NamespaceAndName(namespace, name)
