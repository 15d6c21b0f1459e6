package ro.cydabex.student.activities

import android.view.View

/**
 * A click listener that consumes clicks and does nothing.
 */
object NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View) {
    }
}
