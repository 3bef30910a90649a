package homeui

import kotlinx.coroutines.flow.internal.a_2

/** The home screen's list adapter; the home layout has no list, so only its click handler is set. */
class HomeAdapter {
    lateinit var onItemClick: a_2
}
