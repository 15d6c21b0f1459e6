/*
 * Fills the faculty (college) field of Register2Activity for a given university and opens a
 * single-choice dialog of its colleges on click. The field text is preselected from the college id
 * saved under key.college.id in the view model's saved state. A choice writes the name into the
 * field and the chosen id both into the registered user and back into saved state.
 * UniversityBinder and UniversityPickerCallback call bindFaculties when the university changes; a
 * null university gives no names and clears the field.
 */
package app.ui.handlers;

import com.afollestad.materialdialogs.ModalDialog;
import com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import app.auth.ViewIds;
import app.model.College;
import app.model.University;
import app.student.viewmodel.RegisterViewModel;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ro.cydabex.student.activities.Register2Activity;
import ro.cydabex.student.data.User;
import ro.cydabex.student.views.CustomEditText;

public final class FacultyBinder extends Lambda implements Function1 {

    public final Register2Activity activity;

    public FacultyBinder(Register2Activity register2Activity) {
        super(1);
        this.activity = register2Activity;
    }

    /**
     * Builds the names and the matching namedColleges list, sets the field from saved state and
     * replaces any earlier click listener with one bound to these colleges.
     */
    public final void bindFaculties(University university) {
        String selectedName = null;
        List<College> colleges = university != null ? university.colleges : null;
        ArrayList<String> displayColleges = null;
        // The colleges behind the listed names, in the same order, so a dialog index finds its college.
        final ArrayList<College> namedColleges = new ArrayList<>();
        // Null and unnamed colleges are skipped in both lists, which keeps them aligned; [A, null,
        // C] gives names [A, C] and colleges [A, C].
        if (colleges != null) {
            displayColleges = new ArrayList<>();
            for (College college : colleges) {
                String name = college != null ? college.name : null;
                if (name != null) {
                    displayColleges.add(name);
                    namedColleges.add(college);
                }
            }
        }

        // Preselect the college whose id was saved earlier.
        EditText facultyText = (CustomEditText) activity.findViewCached(ViewIds.facultyEditText);
        if (colleges != null) {
            College savedCollege = null;
            for (College college : colleges) {
                // Compares String.valueOf of the id, so a null college or id becomes the text
                // "null", while a missing saved id stays null, and the two do not match.
                if (Intrinsics.areEqual(String.valueOf(college != null ? college.id : null),
                        (String) Register2Activity.getViewModel(activity).savedState.get("key.college.id"))) {
                    savedCollege = college;
                    break;
                }
            }
            if (savedCollege != null) {
                selectedName = savedCollege.name;
            }
        }
        // Runs on every bind, so with no saved match the field is cleared.
        facultyText.setText(selectedName);
        CustomEditText facultyEditText = (CustomEditText) activity.findViewCached(ViewIds.facultyEditText);
        if (facultyEditText != null) {
            final List<String> names = displayColleges;
            facultyEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // A new dialog is built on each click and lists the names captured when the
                    // listener was bound.
                    MaterialDialog materialDialog = new MaterialDialog(activity, ModalDialog.INSTANCE);

                    final class CollegeSelection extends Lambda implements Function3 {

                        CollegeSelection() {
                            super(3);
                        }

                        @Override
                        public Object invoke(Object p1, Object p2, Object p3) {
                            MaterialDialog dialog = (MaterialDialog) p1;
                            int index = ((Number) p2).intValue();
                            CharSequence text = (CharSequence) p3;
                            Intrinsics.checkNotNullParameter(dialog, "<anonymous parameter 0>");
                            Intrinsics.checkNotNullParameter(text, "text");
                            // Writes the chosen name into the clicked field and clears any
                            // validation error shown on it.
                            EditText editText = v instanceof EditText ? (EditText) v : null;
                            if (editText != null) {
                                editText.setText(text);
                                editText.setError(null);
                            }

                            User registerUser = Register2Activity.getUserRegister(activity);
                            List<College> collegesNow = namedColleges;
                            String id = null;

                            College picked;
                            Integer pickedId;
                            // The dialog index counts entries of names and is looked up in the
                            // colleges behind them. An out-of-range index gives a null id.
                            String collegeId = (collegesNow != null && (picked = (College) CollectionsKt.getOrNull(collegesNow, index)) != null && (pickedId = picked.id) != null) ? String.valueOf(pickedId.intValue()) : null;
                            // The user's college id and the saved-state id below are derived the
                            // same way from the same index.
                            registerUser.setCollegeId(collegeId);

                            // Update college ID.
                            RegisterViewModel viewModel = Register2Activity.getViewModel(activity);
                            List<College> collegeList = namedColleges;
                            if (collegeList != null) {
                                College pickedCollege = (College) CollectionsKt.getOrNull(collegeList, index);
                                if (pickedCollege != null) {
                                    Integer pickedCollegeId = pickedCollege.id;
                                    if (pickedCollegeId != null) {
                                        id = String.valueOf(pickedCollegeId.intValue());
                                    }
                                }
                            }

                            // A null id is saved when nothing resolves, which clears the earlier
                            // choice, so a later bind preselects nothing.
                            viewModel.savedState.set("key.college.id", id);
                            return Unit.INSTANCE;
                        }
                    }

                    // Display choices.
                    DialogSingleChoiceExtKt.listItemsSingleChoice(materialDialog, null, names, null, -1, true, -1, -1, new CollegeSelection());
                    materialDialog.show();
                }
            });
        }
    }

    @Override
    public Object invoke(Object p2) {
        // Function form of bindFaculties; the argument must be a University or null.
        bindFaculties((University) p2);
        return Unit.INSTANCE;
    }
}
