/*
 * Callback for a tab that gains or loses focus, giving its adapter position.
 */
package app.input

import android.view.View

interface OnTabFocusListener {
    fun onFocusChange(v: View, position: Int, hasFocus: Boolean)
}
