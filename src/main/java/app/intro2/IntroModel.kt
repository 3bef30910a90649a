/*
 * Data class that pairs an Int image with title and content strings.
 */
package app.intro2

data class IntroModel(
    val image: Int,
    val title: String,
    val content: String
)
