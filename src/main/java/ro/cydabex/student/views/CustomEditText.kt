/*
 * Extends AppCompatEditText with one addition, setCursorColor, which tints the existing cursor
 * drawable in place and does nothing when no cursor drawable is set.
 */
package ro.cydabex.student.views

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** The app's text field. */
class CustomEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    /** Tints the text cursor (API 29+; older versions keep the theme's cursor). */
    fun setCursorColor(color: Int) {
        if (Build.VERSION.SDK_INT >= 29) textCursorDrawable?.setTint(color)
    }
}
