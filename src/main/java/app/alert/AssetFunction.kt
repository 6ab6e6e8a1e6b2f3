package app.alert

/**
 * The last step of saving an alert, as the alert flow names it: [Aligner], whose kind 0 publishes
 * an alert that is not yet active and whose other kind stores it with every asset due at the
 * computed time.
 */
typealias AssetFunction = Aligner
