package util

/** The device checks under the name the search screen uses: the app's DeviceUtils. */
typealias DeviceUtil = app.util.DeviceUtils
