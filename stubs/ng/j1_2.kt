package ng

/**
 * Stand-in: a logger type of an unidentified library, under its shrunk name. The app only creates
 * one (app.alert2.createLogger) and calls no member.
 */
interface j1_2
