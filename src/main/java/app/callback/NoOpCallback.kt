package app.callback

/** The do-nothing dialog action, as the editor's back handler names it. */
typealias NoOpCallback = common.CommonActions
