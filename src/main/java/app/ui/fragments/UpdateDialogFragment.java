/*
 * Shows an update prompt as a dialog with no title and a transparent window background, resized to
 * most of the screen each time it resumes. When the attaching context implements
 * UpdateDialogListener, onAttach makes it the listener. Through UpdateDialogClickListener, the
 * close image maps to onDismiss and the update text to onUpdate. Views come from getCachedView, a
 * per-id cache that onDestroyView empties.
 */
package app.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.auth.ViewIds;

import java.util.HashMap;

/**
 * Update prompt; both buttons notify an optional host listener and then dismiss the dialog.
 */
public final class UpdateDialogFragment extends androidx.fragment.app.DialogFragment {
    public HashMap viewCache;
    /**
     * Kept across attaches; only an onAttach whose context implements the interface replaces it.
     */
    public UpdateDialogListener listener;

    public interface UpdateDialogListener {
        void onUpdate();

        void onDismiss();
    }

    /**
     * Returns null while there is no view; a lookup that finds nothing caches null and is tried
     * again on the next call.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the interface leaves any earlier listener in place; if none, a click only
        // dismisses.
        if (context instanceof UpdateDialogListener) {
            this.listener = (UpdateDialogListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(ro.cydabex.R.layout.dialog_update_layout, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.viewCache != null) {
            // Cleared so views of a destroyed layout are not returned after the view is recreated.
            this.viewCache.clear();
        }
    }

    // Sizes the dialog to 90% of the screen width and 80% of its height.
    @Override
    public void onResume() {
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            Point point = new Point();
            WindowManager windowManager = window.getWindowManager();
            // getSize fills point with the display's width and height in pixels.
            windowManager.getDefaultDisplay().getSize(point);
            // For a 1080 by 1920 display this gives 972 by 1536; the int cast drops any fraction.
            window.setLayout((int) (point.x * 0.9f), (int) (point.y * 0.8f));
            window.setGravity(Gravity.CENTER);
        }
        super.onResume();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested before the content is set.
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        ((ImageView) getCachedView(ViewIds.iv_close_btn)).setOnClickListener(new UpdateDialogClickListener(0, this));
        ((TextView) getCachedView(ViewIds.btn_update_app)).setOnClickListener(new UpdateDialogClickListener(1, this));
        // getDialog returns null when the fragment is not shown as a dialog, which this check
        // covers.
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            // A transparent background lets only the layout's own background show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    // Shared click handler; index selects close (0) or update (1).
    public static final class UpdateDialogClickListener implements View.OnClickListener {
        public final int index;
        public final UpdateDialogFragment dialog;

        public UpdateDialogClickListener(int index, UpdateDialogFragment dialog) {
            this.index = index;
            this.dialog = dialog;
        }

        @Override
        public final void onClick(View view) {
            // Index 1 calls onUpdate and index 0 calls onDismiss; any other value reaches throw
            // null and raises a NullPointerException.
            if (index != 0) {
                if (index != 1) {
                    throw null;
                }
                UpdateDialogListener updateListener = this.dialog.listener;
                if (updateListener != null) {
                    updateListener.onUpdate();
                }
                this.dialog.dismiss();
                return;
            }
            // This calls the listener's own onDismiss, not DialogFragment's
            // onDismiss(DialogInterface).
            UpdateDialogListener dismissListener = this.dialog.listener;
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
            this.dialog.dismiss();
        }
    }
}
