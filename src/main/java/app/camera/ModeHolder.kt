/*
 * Holds the current selection mode, which starts at SelectionMode.NONE.
 */
package app.camera

class ModeHolder {
    var mode: SelectionMode = SelectionMode.NONE

    companion object
}
