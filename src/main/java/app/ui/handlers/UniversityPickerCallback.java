/*
 * Runs when a university is picked in the dialog. It puts the picked text into the clicked field,
 * saves it under key.university in the view model's saved state, and rebinds the faculty field
 * through the binder's FacultyBinder for the university with that name.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import app.model.University;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ro.cydabex.student.activities.Register2Activity;

public final class UniversityPickerCallback extends Lambda implements Function3 {

    public final UniversityClickListener listener;
    public final View view;

    public UniversityPickerCallback(UniversityClickListener universityClickListener, View view) {
        super(3);
        this.listener = universityClickListener;
        this.view = view;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        MaterialDialog dialog = (MaterialDialog) p1;
        int index = ((Number) p2).intValue();
        CharSequence text = (CharSequence) p3;
        // The dialog argument is used only for this null check.
        Intrinsics.checkNotNullParameter(dialog, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(text, "text");
        EditText editText = view instanceof EditText ? (EditText) view : null;
        if (editText != null) {
            editText.setText(text);
            editText.setError(null);
        }

        // Saves the display text, so the stored value is the university's name.
        Register2Activity.getViewModel(this.listener.binder.activity).savedState.set("key.university", text.toString());
        FacultyBinder binder = this.listener.binder.facultyBinder;
        List<University> list = this.listener.universities;
        // The picked name finds its university (names skip null entries, so the index may not);
        // no match or a null list passes null, which clears the faculties.
        University picked = null;
        if (list != null) for (University university : list) if (university != null && Intrinsics.areEqual(university.name, text.toString())) { picked = university; break; }
        // Runs even when nothing matched, so the faculty field is rebuilt and cleared rather than
        // left showing the old university's colleges.
        binder.bindFaculties(picked);
        return Unit.INSTANCE;
    }
}
