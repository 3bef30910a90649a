package app.click

/** Receives the value of a click. */
interface ClickHandler : (Any?) -> Unit
