package kotlinx.coroutines.flow.internal

/**
 * A list item's click handler, chosen by [code] for the screen in [activity]: 3 is the home screen's
 * list (MainActivity), 4 the library grid (LibraryActivity). Not part of kotlinx: the name is the
 * one its callers use.
 */
class a_2(val activity: Any, val code: Int) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        when (code) {
            // 3: the home layout has no list, so the home adapter never reports a tap.
            else -> Unit
        }
    }
}
