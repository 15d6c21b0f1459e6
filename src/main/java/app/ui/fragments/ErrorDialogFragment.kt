/*
 * Shows an error message in a dialog sized to most of the screen, with a close control and a
 * confirm control that notify a listener taken from the host and then dismiss the dialog. The text
 * goes from newInstance into the fragment arguments, onCreate copies it into errorText, and
 * onViewCreated puts it into the title view. If the text contains the support address from
 * resources, that part becomes a clickable span that opens an email chooser through
 * sendSupportEmail. Views are looked up through findView, and its cache is cleared in
 * onDestroyView.
 */
package app.ui.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.auth.ViewIds
import ro.cydabex.R
import java.util.Locale

class ErrorDialogFragment : DialogFragment() {

    var errorText: String? = null
    /**
     * Set in onAttach only when the host context implements ErrorDialogListener. Otherwise it
     * stays null, and the button clicks only dismiss the dialog.
     */
    var listener: ErrorDialogListener? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(context is ErrorDialogListener) {
            listener = context
        }
    }
    companion object {
        /**
         * Builds an ACTION_SEND intent addressed to the support address and opens it through a
         * chooser. The message/rfc822 type is what lets email apps match it. If no activity can
         * handle it, a long toast is shown instead of the ActivityNotFoundException escaping.
         */
        fun sendSupportEmail(fragment: ErrorDialogFragment) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "message/rfc822"
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(fragment.getString(R.string.cydabex_email)))
            try {
                fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.title_send_email)))
            } catch (ex: ActivityNotFoundException) {
                Toast.makeText(fragment.context,
                    fragment.getString(R.string.msg_no_mail_app), Toast.LENGTH_LONG).show()
            }
        }

        /**
         * The text is kept in the arguments bundle rather than only in a field, so it is restored
         * when the system recreates the fragment. onCreate reads it back under the same key.
         */
        fun newInstance(text: String): ErrorDialogFragment {
            val fragment = ErrorDialogFragment()
            val args = Bundle()
            args.putString("EXTRA_ERROR_TEXT", text)
            fragment.arguments = args
            return fragment
        }
    }
    /**
     * Removes this fragment in its own transaction before showing it, so the same instance can be
     * shown again. Any exception from either step is swallowed, and then no dialog appears.
     * BaseActivity.showErrorDialog adds the fragment with its own transaction instead of calling
     * this.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val transaction: FragmentTransaction = manager.beginTransaction()
            transaction.remove(this)
            transaction.commit()
            super.show(manager, tag)
        } catch (ignored: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        errorText = arguments?.getString("EXTRA_ERROR_TEXT")
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.dialog_error_layout, container, false)
        // The window feature must be requested before the dialog gets its content view.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return root
    }
    var viewCache: HashMap<Int, View?>? = null
    /**
     * Returns the view with the given id under the fragment's root and caches it by id. A cached
     * null counts as a miss, so an id that was not found is searched again on the next call.
     * Before the view exists, it returns null without caching anything.
     */
    fun findView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            val root = this.view ?: return null
            view = root.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache drops references to the destroyed view tree, so a recreated view is
        // never served stale children.
        viewCache?.clear()
    }
    override fun onResume() {
        val window = dialog!!.window
        if(window != null) {
            val size = Point()
            // Store dimensions of the screen in `size`
            val display = window.windowManager.defaultDisplay
            display.getSize(size)

            // Size the dialog to 90% of the screen width and 80% of the screen height
            window.setLayout((size.x * 0.9f).toInt(), (size.y * 0.8f).toInt())
            // For example, a 1080 x 1920 display gives a 972 x 1536 dialog, centred on screen.
            window.setGravity(Gravity.CENTER)
        }
        super.onResume()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (findView(ViewIds.iv_close_btn) as ImageView).setOnClickListener {
            listener?.onClose()
            dismiss()
        }
        (findView(ViewIds.btn_confirm) as TextView).setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
        // handle email click in message, if there are any
        val emailString = getString(R.string.cydabex_email)
        // Searches the lowercased error text for the address, case-sensitively, and keeps the
        // first index. If the address starts at index 8, the span below runs from 8 to 8 plus the
        // address length.
        val position = errorText.toString().
            lowercase(Locale.getDefault()).indexOf(emailString, 0, false)
        // If email is found, inject its ClickableSpan
        if(position != -1) {
            val userEmailClick = object : ClickableSpan() {
                override fun onClick(view: View) {
                    val widget = view as TextView
                    val text = widget.text
                    // Resetting the selection to 0 and invalidating clears the highlight that the
                    // tap left on the span before the chooser opens.
                    Selection.setSelection(text as Spannable, 0)
                    widget.invalidate()
                    sendSupportEmail(this@ErrorDialogFragment)
                }
            }
            val message = SpannableString(errorText)
            // The span is exclusive at both ends, so text inserted next to it does not extend it.
            // Setting LinkMovementMethod on the title view is what lets the span receive taps.
            message.setSpan(userEmailClick, position, position + emailString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            (findView(ViewIds.tv_dialog_title) as TextView).movementMethod =
                LinkMovementMethod.getInstance()

            (findView(ViewIds.tv_dialog_title) as TextView).setText(
                message, TextView.BufferType.SPANNABLE)
        } else {
            (findView(ViewIds.tv_dialog_title) as TextView).text = errorText ?: ""
        }
        // A transparent window background leaves only the layout's own background visible, without
        // the default dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
    /**
     * Implemented by the hosting activity to learn how the dialog was closed: onConfirm for the
     * confirm button, onClose for the close icon.
     */
    interface ErrorDialogListener {
        fun onConfirm()
        fun onClose()
    }
}
