package app.ui.handlers;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import kotlin.jvm.functions.Function3;
import lib.dialogs.ListDialogsKt;

/**
 * Opens a single-choice list of university names; UniversityPickerCallback handles the pick.
 */
public final class UniversityClickListener implements View.OnClickListener {

    public final UniversityBinder binder;
    public final List names;
    public final List universities;

    public UniversityClickListener(UniversityBinder universityBinder, List displayUniversities, List universities) {
        this.binder = universityBinder;
        this.names = displayUniversities;
        this.universities = universities;
    }

    @Override
    public final void onClick(View v) {
        MaterialDialog materialDialog = new MaterialDialog(this.binder.activity, null, 2);
        Function3 selection = new UniversityPickerCallback(this, v);
        List finalDisplayUniversities = names;
        int t = 0;
        boolean autoSelect = false;
        // names is null when the city center had no universities or no center was found.
        ListDialogsKt.listItems(materialDialog, null, finalDisplayUniversities, null, t, autoSelect, selection, 29);
        materialDialog.show();
    }
}
