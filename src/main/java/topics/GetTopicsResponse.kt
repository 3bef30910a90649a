/*
 * Holds plain and encrypted topic lists and compares them without regard to order: equals checks
 * both list sizes first, then compares each list as a HashSet, and hashCode hashes the same sets
 * so equal objects hash alike.
 */
package topics

import androidx.privacysandbox.ads.adservices.topics.Topic

class GetTopicsResponse {
    val topics: List<Topic>
    val encryptedTopics: List<Any>

    constructor(topics: List<Topic>, encryptedTopics: List<Any>) {
        this.topics = topics
        this.encryptedTopics = encryptedTopics
    }

    constructor(topics: List<Topic>) : this(topics, emptyList())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetTopicsResponse) return false
        val size = topics.size
        if (size != other.topics.size) return false
        val encrypted = encryptedTopics
        if (encrypted.size != other.encryptedTopics.size) return false
        // Sizes must match, but duplicate counts are not compared: [A, A, B] and [A, B, B] both
        // have size 3 and both give {A, B}, so they compare equal.
        return (
            HashSet(topics) == HashSet(other.topics) &&
                HashSet(encrypted) == HashSet(other.encryptedTopics)
            )
    }

    override fun hashCode(): Int = java.util.Objects.hash(HashSet(topics), HashSet(encryptedTopics))

    override fun toString(): String = "GetTopicsResponse: Topics=" + topics + ", EncryptedTopics=" + encryptedTopics
}
