package ro.cydabex.student.activities

import android.view.View
import android.widget.TextView
import app.auth.ViewIds

/**
 * An index of 0 closes the owner, and 1 toggles the description between 6 lines and unlimited.
 * Other indexes do nothing.
 */
class BrandClickListener(val index: Int, val owner: BrandActivity ) : View.OnClickListener {
    override fun onClick(view: View) {
        when(index) {
            0 -> owner.onBackPressedDispatcher.onBackPressed()
            1 -> if (owner.descriptionExpanded)  {
                owner.findViewById<TextView>(ViewIds.brandDescription).maxLines = 6
                owner.descriptionExpanded = false
            } else {
                owner.findViewById<TextView>(ViewIds.brandDescription).maxLines = Integer.MAX_VALUE
                owner.descriptionExpanded = true
            }
        }
    }
}
