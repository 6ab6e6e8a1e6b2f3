package cleanup

/** The alert agent's end-of-delivery step under the name it uses: the dispatcher that holds its body. */
typealias DeliveryFinallyAction = app.btv.state.RunnableTask
