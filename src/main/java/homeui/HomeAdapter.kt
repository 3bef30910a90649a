package homeui

/** The home screen's list adapter; the home layout has no list, so only its click handler is set. */
class HomeAdapter {
    lateinit var onItemClick: ListItemClickHandler
}
