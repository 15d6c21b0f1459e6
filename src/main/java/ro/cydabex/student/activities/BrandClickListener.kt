package ro.cydabex.student.activities

import android.view.View
import android.widget.TextView
import app.auth.ViewIds

/**
 * An index of 0 closes the owner, and 1 toggles the description between 6 lines and unlimited.
 * Other indexes do nothing. The owner must be a BrandActivity, or the cast throws
 * ClassCastException.
 */
class BrandClickListener(val index: Int, val owner: Any ) : View.OnClickListener {
    override fun onClick(view: View) {
        when(index) {
            0 -> (owner as BrandActivity).onBackPressedDispatcher.onBackPressed()
            1 -> if ((owner as BrandActivity).descriptionExpanded)  {
                owner.findViewById<TextView>(ViewIds.brandDescription).maxLines = 6
                owner.descriptionExpanded = false
            } else {
                owner.findViewById<TextView>(ViewIds.brandDescription).maxLines = Integer.MAX_VALUE
                owner.descriptionExpanded = true
            }
        }
    }
}
