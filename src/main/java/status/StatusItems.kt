package status

/** A row showing a progress value. */
data class ProgressItem(val progress: Int)

/** A row showing a badge count. */
data class BadgeItem(val count: Int)
