package user

/** The user type read from the settings (an optional code), as the not-authorized retry passes it on. */
typealias UserState = app.alert.payload.Optional<*>
