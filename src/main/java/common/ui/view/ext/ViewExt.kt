/*
 * Maps true to VISIBLE and false to GONE, which frees layout space, unlike INVISIBLE.
 */
package common.ui.view.ext

import android.view.View

/** Shows the view, or hides it and gives up its space. */
fun View.show(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
