package app.input

import android.view.KeyEvent
import android.view.View

interface ViewKeyHandler {
    /**
     * keyCode and mappedKey arrive as separate values, each with its source deviceId.
     */
    fun handleKey(view: View, keyCode: Int, mappedKey: KeyEvent, deviceId: Int)
}
