package ads.state

/** Whether an ad slot or holder has a request in flight. */
enum class AdLoadState {
    NOT_LOADING,
    LOADING,
}
