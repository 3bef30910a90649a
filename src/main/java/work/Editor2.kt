package work

/** The canvas layer picker, as the photo pick names it. */
typealias Editor2 = app.filter.ComponentFilter
