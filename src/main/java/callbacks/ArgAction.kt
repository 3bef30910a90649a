package callbacks

/** A callback that takes one value. */
typealias ArgAction<T> = (T) -> Unit
