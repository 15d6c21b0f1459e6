/*
 * Click handler for the university field: each click builds a new modal MaterialDialog with the
 * stored display names as a single choice and hands the pick to a UniversityPickerCallback that
 * holds this listener and the clicked view.
 */
package app.ui.handlers;

import com.afollestad.materialdialogs.ModalDialog;
import com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import kotlin.jvm.functions.Function3;

public final class UniversityClickListener implements View.OnClickListener {

    public final UniversityBinder binder;
    /**
     * Display names, null when the city center had no university list; universities keeps the
     * unfiltered entries for the callback.
     */
    public final List names;
    public final List universities;

    public UniversityClickListener(UniversityBinder universityBinder, List displayUniversities, List universities) {
        this.binder = universityBinder;
        this.names = displayUniversities;
        this.universities = universities;
    }

    @Override
    public final void onClick(View v) {
        MaterialDialog materialDialog = new MaterialDialog(this.binder.activity, ModalDialog.INSTANCE);
        Function3 selection = new UniversityPickerCallback(this, v);
        DialogSingleChoiceExtKt.listItemsSingleChoice(materialDialog, null, names, null, -1, true, -1, -1, selection);
        materialDialog.show();
    }
}
