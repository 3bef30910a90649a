package app.camera

/** Self-timer, stored by ordinal under VALUE_TIMER. */
enum class TimerState(val seconds: Long) {
    OFF(0), SEC_3(3), SEC_5(5), SEC_10(10)
}
