/*
 * Shows a single-choice dialog over the study-year array on click, pre-checking the entry equal to
 * the User's current study year. Unlike the form and level pickers, it stores the chosen label
 * itself. The label goes into the clicked EditText, onto the registration User, and into
 * savedState under key.year.of.study.
 */
package app.ui.handlers;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;
import com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt;
import kotlin.collections.ArraysKt;
import android.view.View;
import android.widget.EditText;

import app.student.viewmodel.RegisterViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ro.cydabex.student.activities.Register2Activity;

public final class StudyYearClickListener implements View.OnClickListener {
    public final Register2Activity activity;
    public final String[] studyYears;

    public StudyYearClickListener(Register2Activity register2Activity, String[] studyYears) {
        this.activity = register2Activity;
        this.studyYears = studyYears;
    }

    @Override
    public final void onClick(final View v) {
        MaterialDialog materialDialog = new MaterialDialog(this.activity, ModalDialog.INSTANCE);
        String[] years = this.studyYears;
        int length = years.length;
        // selected ends as the index of the first year equal to the current one, or -1 if none is;
        // for example, "2" in ["1", "2", "3"] gives 1.
        int selected = 0;
        int index = 0;
        while (true) {
            if (index < length) {
                String year = years[index];
                // areEqual is null-safe, so an unset study year matches only a null array entry.
                if (Intrinsics.areEqual(year, Register2Activity.getUserRegister(this.activity).getStudyYear())) {
                    selected = index;
                    break;
                }
                index++;
            } else {
                selected = -1;
                break;
            }
        }
        final class StudyYearSelection extends Lambda implements Function3 {
            StudyYearSelection() {
                super(3);
            }

            @Override
            public Object invoke(Object dialog, Object index, Object item) {
                CharSequence text = (CharSequence) item;
                View view = v;
                // A clicked view that is not an EditText is skipped, but the year is still saved.
                if (!(view instanceof EditText)) {
                    view = null;
                }
                EditText editText = (EditText) view;
                if (editText != null) {
                    editText.setText(text);
                    editText.setError(null);
                }
                Register2Activity.getUserRegister(StudyYearClickListener.this.activity).setStudyYear(text.toString());
                RegisterViewModel viewModel = Register2Activity.getViewModel(StudyYearClickListener.this.activity);
                String studyYear = text.toString();
                viewModel.savedState.set("key.year.of.study", studyYear);
                return Unit.INSTANCE;
            }
        }
        // asList wraps the array, so list positions equal array indexes and selected checks the
        // right row.
        DialogSingleChoiceExtKt.listItemsSingleChoice(materialDialog, null, ArraysKt.asList(this.studyYears), null, selected, true, -1, -1, new StudyYearSelection());
        materialDialog.show();
    }
}
