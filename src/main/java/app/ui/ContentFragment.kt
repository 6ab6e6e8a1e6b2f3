package app.ui

import app.webview.DuxFragment

/**
 * The content screen the alarm dispatcher (kind 6) names: the web result screen, whose view model
 * tracks its page. No caller in the tree creates that kind, so the join is inferred from the names;
 * the screen's viewModel() and its load step are in app.alarm's AlarmStepNames.
 */
typealias ContentFragment = DuxFragment
