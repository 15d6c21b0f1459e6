package app.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.auth.ViewIds;

import java.util.HashMap;

/**
 * Bottom sheet offering camera, files and gallery; the files and gallery rows show only when
 * flagged available.
 */
public final class FilePickerSheet extends d.j.a.d.r.d_2 {
    public static final Factory factory = new Factory(null);
    public HashMap viewCache;
    public boolean galleryAvailable;
    public boolean filesAvailable;
    public FilePickerListener listener;

    public static final class Factory {
        public Factory(q.y.c.f marker) {
        }

        public final FilePickerSheet newInstance(boolean galleryAvailable, boolean filesAvailable) {
            FilePickerSheet filePickerSheet = new FilePickerSheet();
            Bundle bundle = new Bundle();
            // The keys here must match the ones read back in S, or both flags read as false.
            bundle.putBoolean("KEY_GALLERY_APP_AVAILABLE", galleryAvailable);
            bundle.putBoolean("KEY_FILES_APP_AVAILABLE", filesAvailable);
            filePickerSheet.y0(bundle);
            return filePickerSheet;
        }
    }

    /**
     * Caches views found under this.K by id and returns null while this.K is null. A lookup that
     * finds nothing stores null, so it is tried again on the next call.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = this.K;
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void P(Context context) {
        super.P(context);
        // A host that does not implement the listener leaves it null; a click then only calls N0.
        this.listener = (FilePickerListener) (!(context instanceof FilePickerListener) ? null : context);
    }

    @Override
    public void S(Bundle bundle) {
        super.S(bundle);
        Bundle bundle2 = this.k_4;
        // Without arguments both flags stay false, which hides the files and gallery rows.
        if (bundle2 != null) {
            this.galleryAvailable = bundle2.getBoolean("KEY_GALLERY_APP_AVAILABLE", false);
            this.filesAvailable = bundle2.getBoolean("KEY_FILES_APP_AVAILABLE", false);
        }
    }

    @Override
    public View V(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(ro.cydabex.R.layout.bottom_sheet_picker_layout, viewGroup, false);
    }

    @Override
    public void X() {
        super.X();
        // Clearing drops views held from the last hierarchy, so later lookups search afresh.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void m0(View view, Bundle bundle) {
        ((LinearLayout) getCachedView(ViewIds.file_picker_camera)).setOnClickListener(new FilePickerClickListener(0, this));
        LinearLayout linearLayout = (LinearLayout) getCachedView(ViewIds.file_picker_files);
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden row takes no space.
        linearLayout.setVisibility(this.filesAvailable ? 0 : 8);
        ((LinearLayout) getCachedView(ViewIds.file_picker_files)).setOnClickListener(new FilePickerClickListener(1, this));
        LinearLayout linearLayout2 = (LinearLayout) getCachedView(ViewIds.file_picker_gallery);
        linearLayout2.setVisibility(this.galleryAvailable ? 0 : 8);
        ((LinearLayout) getCachedView(ViewIds.file_picker_gallery)).setOnClickListener(new FilePickerClickListener(2, this));
    }

    public interface FilePickerListener {
        void onCameraPicked();

        void onGalleryPicked();

        void onFilesPicked();
    }

    // Shared click handler; index selects camera (0), files (1) or gallery (2).
    public static final class FilePickerClickListener implements View.OnClickListener {
        public final int index;
        public final Object target;

        public FilePickerClickListener(int i, Object obj) {
            this.index = i;
            this.target = obj;
        }

        @Override
        public final void onClick(View view) {
            int i = this.index;
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        // Only indexes 0 to 2 are created; any other value throws a
                        // NullPointerException.
                        throw null;
                    }
                    // Each choice notifies the listener if present, then calls N0 either way.
                    FilePickerListener galleryListener = ((FilePickerSheet) this.target).listener;
                    if (galleryListener != null) {
                        galleryListener.onGalleryPicked();
                    }
                    ((FilePickerSheet) this.target).N0();
                    return;
                }
                FilePickerListener filesListener = ((FilePickerSheet) this.target).listener;
                if (filesListener != null) {
                    filesListener.onFilesPicked();
                }
                ((FilePickerSheet) this.target).N0();
                return;
            }
            FilePickerListener cameraListener = ((FilePickerSheet) this.target).listener;
            if (cameraListener != null) {
                cameraListener.onCameraPicked();
            }
            ((FilePickerSheet) this.target).N0();
        }
    }
}
