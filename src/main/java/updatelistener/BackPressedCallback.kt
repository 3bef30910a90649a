package updatelistener

import androidx.activity.OnBackPressedCallback

/** Keeps Back from closing the update prompt while [enabled]: it is left through its own buttons. */
class BackPressedCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {}
}
