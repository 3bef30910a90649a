package app.tasks

/** The canvas layer picker, as the editor handlers name it. */
typealias DefaultCallback = app.filter.ComponentFilter
