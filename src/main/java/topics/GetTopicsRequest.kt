/*
 * Value holder for a topics request, carrying an SDK name and whether to record an observation;
 * toString prints both as named fields.
 */
package topics

data class GetTopicsRequest(
    val adsSdkName: String = "",
    val shouldRecordObservation: Boolean = false,
) {
    override fun toString(): String =
        "GetTopicsRequest: adsSdkName=" + adsSdkName + ", shouldRecordObservation=" + shouldRecordObservation

    companion object
}
