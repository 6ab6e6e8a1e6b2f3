package app.alarm

/** The crash reporter's event store (stubs/w2), whose clean-up runs inside the store's guard. */
typealias ExecutableTask = w2.c
