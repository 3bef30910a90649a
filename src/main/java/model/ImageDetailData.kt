package model

/** The lines of the details dialog for one file, already formatted for display. */
data class ImageDetailData(
    val path: String,
    val type: String,
    val size: String,
    val resolution: String,
    val dateAdded: String,
    val dateTaken: String,
)
