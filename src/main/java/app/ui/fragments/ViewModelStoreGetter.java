/*
 * Supplies the host activity's ViewModelStore to createViewModelLazy, so the created view model is
 * kept for as long as the activity's store keeps it, not the fragment's.
 */
package app.ui.fragments;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreGetter extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final Fragment fragment;

    public ViewModelStoreGetter(final Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public ViewModelStore invoke() {
        return this.fragment.requireActivity().getViewModelStore();
    }
}
