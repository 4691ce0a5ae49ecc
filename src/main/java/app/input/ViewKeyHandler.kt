package app.input

import android.view.KeyEvent
import android.view.View

interface ViewKeyHandler {
    /**
     * Reports a key event on the row view at the given adapter position.
     */
    fun handleKey(view: View, position: Int, keyEvent: KeyEvent, keyCode: Int)
}
