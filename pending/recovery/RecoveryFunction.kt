package recovery

/** The alert agent's delivery-recovery step under the name it uses: the dispatcher that holds its body. */
typealias RecoveryFunction = app.debug.MappingFunction
