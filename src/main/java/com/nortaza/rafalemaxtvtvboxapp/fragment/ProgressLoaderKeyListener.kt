/*
 * Consumes Back key presses on a dialog by returning true; every other key returns false and is
 * passed on.
 */
package com.nortaza.rafalemaxtvtvboxapp.fragment

import android.content.DialogInterface
import android.view.KeyEvent

class ProgressLoaderKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }
}
