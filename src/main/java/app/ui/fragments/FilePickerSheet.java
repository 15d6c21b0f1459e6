/*
 * Bottom sheet that lets the user pick camera, files or gallery and reports the choice to its
 * host. Factory.newInstance stores the two availability flags in the arguments bundle, onCreate
 * reads them back, and onViewCreated hides the files and gallery rows whose flag is false. The
 * camera row's visibility is left as the layout sets it. Each row gets a FilePickerClickListener
 * with its index, which calls the listener captured in onAttach and then dismisses the sheet. Rows
 * are found through getCachedView, whose cache onDestroyView empties so that a recreated view is
 * looked up afresh.
 */
package app.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.auth.ViewIds;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.HashMap;

public final class FilePickerSheet extends BottomSheetDialogFragment {
    public static final Factory factory = new Factory();
    /**
     * Maps a view id to the view found for it; created on first use by getCachedView and emptied
     * in onDestroyView.
     */
    public HashMap viewCache;
    /**
     * Both flags default to false and stay false when the sheet has no arguments.
     */
    public boolean galleryAvailable;
    public boolean filesAvailable;
    /**
     * Set in onAttach from the hosting context and read by every row click.
     */
    public FilePickerListener listener;

    public static final class Factory {
        public final FilePickerSheet newInstance(boolean filesAvailable, boolean galleryAvailable) {
            FilePickerSheet filePickerSheet = new FilePickerSheet();
            Bundle bundle = new Bundle();
            // The keys here must match the ones read back in onCreate, or both flags read as false.
            bundle.putBoolean("KEY_GALLERY_APP_AVAILABLE", galleryAvailable);
            bundle.putBoolean("KEY_FILES_APP_AVAILABLE", filesAvailable);
            // Arguments survive fragment recreation, so the flags are restored in onCreate instead
            // of being kept only in fields.
            filePickerSheet.setArguments(bundle);
            return filePickerSheet;
        }
    }

    /**
     * Caches views found under getView() by id and returns null while there is no view. A lookup that
     * finds nothing stores null, so it is tried again on the next call.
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
        // A host that does not implement the listener leaves it null; a click then only dismisses the sheet.
        this.listener = (FilePickerListener) (!(context instanceof FilePickerListener) ? null : context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // With no arguments, for example a sheet built by its constructor instead of the factory,
        // both flags stay false and both optional rows are hidden.
        if (arguments != null) {
            this.galleryAvailable = arguments.getBoolean("KEY_GALLERY_APP_AVAILABLE", false);
            this.filesAvailable = arguments.getBoolean("KEY_FILES_APP_AVAILABLE", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment adds the returned view to the container
        // itself.
        return layoutInflater.inflate(ro.cydabex.R.layout.bottom_sheet_picker_layout, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.viewCache != null) {
            // Without this, getCachedView could return views from the destroyed layout once the
            // view is created again.
            this.viewCache.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        ((LinearLayout) getCachedView(ViewIds.file_picker_camera)).setOnClickListener(new FilePickerClickListener(0, this));
        // GONE removes the row from the layout entirely, so no gap is left where the files option
        // would be.
        LinearLayout filesRow = (LinearLayout) getCachedView(ViewIds.file_picker_files);
        filesRow.setVisibility(this.filesAvailable ? View.VISIBLE : View.GONE);
        ((LinearLayout) getCachedView(ViewIds.file_picker_files)).setOnClickListener(new FilePickerClickListener(1, this));
        LinearLayout galleryRow = (LinearLayout) getCachedView(ViewIds.file_picker_gallery);
        galleryRow.setVisibility(this.galleryAvailable ? View.VISIBLE : View.GONE);
        ((LinearLayout) getCachedView(ViewIds.file_picker_gallery)).setOnClickListener(new FilePickerClickListener(2, this));
    }

    /**
     * Implemented by the hosting context; each click calls exactly one of these methods, chosen by
     * the row's index.
     */
    public interface FilePickerListener {
        void onCameraPicked();

        void onGalleryPicked();

        void onFilesPicked();
    }

    // Shared click handler; index selects camera (0), files (1) or gallery (2).
    public static final class FilePickerClickListener implements View.OnClickListener {
        public final int index;
        public final FilePickerSheet sheet;

        public FilePickerClickListener(int index, FilePickerSheet sheet) {
            this.index = index;
            this.sheet = sheet;
        }

        @Override
        public final void onClick(View view) {
            // The checks are nested from the camera case outward: index 0 reaches the bottom
            // block, 1 the files block and 2 the gallery block.
            if (index != 0) {
                if (index != 1) {
                    if (index != 2) {
                        // Any other index ends here, since throw null raises a
                        // NullPointerException.
                        throw null;
                    }
                    // Each choice notifies the listener if present, then dismisses the sheet either way.
                    FilePickerListener galleryListener = this.sheet.listener;
                    if (galleryListener != null) {
                        galleryListener.onGalleryPicked();
                    }
                    this.sheet.dismiss();
                    return;
                }
                FilePickerListener filesListener = this.sheet.listener;
                if (filesListener != null) {
                    filesListener.onFilesPicked();
                }
                this.sheet.dismiss();
                return;
            }
            FilePickerListener cameraListener = this.sheet.listener;
            if (cameraListener != null) {
                cameraListener.onCameraPicked();
            }
            this.sheet.dismiss();
        }
    }
}
