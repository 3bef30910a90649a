package common

/** A file date split for display: the day and the time of day. */
data class BrushResult(val date: String, val time: String)
