package app.alert.sync3

/**
 * The sign-in steps' actions under the name the login task uses: [MultiTaskRunnable], whose kind 0
 * stores the device id found from the MAC address and kind 1 puts the default header back after
 * the token migration.
 */
typealias TaskAction = MultiTaskRunnable
