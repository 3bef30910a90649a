package s2

/** Whether an app update is still waiting for the user (cleared once the store page opens). */
object ToolFragment {
    @JvmField
    var updatePending: Boolean = false
}
