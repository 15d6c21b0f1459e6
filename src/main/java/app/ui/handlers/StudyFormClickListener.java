/*
 * Shows a single-choice dialog of study forms when the field is clicked and writes the picked form
 * back. The map's keys are the labels listed, and its values are what gets stored; the row whose
 * value equals the User's current study form starts checked. Picking a row fills the clicked
 * EditText with the label, clears its error, and stores the mapped value on the registration User
 * and in the view model's savedState.
 */
package app.ui.handlers;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;
import com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt;
import kotlin.collections.CollectionsKt;
import android.view.View;
import android.widget.EditText;

import java.util.Iterator;
import java.util.Map;

import app.student.viewmodel.RegisterViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ro.cydabex.student.activities.Register2Activity;

public final class StudyFormClickListener implements View.OnClickListener {
    public final Register2Activity activity;
    /**
     * Maps each label to its stored value, and its iteration order fixes the row order.
     */
    public final Map studyForms;

    public StudyFormClickListener(Register2Activity register2Activity, Map studyForms) {
        this.activity = register2Activity;
        this.studyForms = studyForms;
    }

    @Override
    public final void onClick(final View v) {
        MaterialDialog materialDialog = new MaterialDialog(this.activity, ModalDialog.INSTANCE);
        Iterator it = this.studyForms.entrySet().iterator();
        // Index of the entry whose value is the currently chosen form, -1 if none
        int selected = 0;
        while (true) {
            if (!it.hasNext()) {
                // Reached when no entry matched, including an empty map, or a null current form
                // with no null value.
                selected = -1;
                break;
            }
            Object entry = it.next();
            // selected goes negative only if the count passes Integer.MAX_VALUE, and then this
            // throws instead of returning a wrong index.
            if (selected < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            if (Intrinsics.areEqual((String) ((Map.Entry) entry).getValue(), Register2Activity.getUserRegister(this.activity).getStudyForm())) {
                break;
            }
            selected++;
        }
        final class StudyFormSelection extends Lambda implements Function3 {
            StudyFormSelection() {
                super(3);
            }

            @Override
            public Object invoke(Object dialog, Object index, Object item) {
                CharSequence text = (CharSequence) item;
                // A clicked view that is not an EditText gets no text, but the form is still
                // stored.
                View view = v;
                if (!(view instanceof EditText)) {
                    view = null;
                }
                EditText editText = (EditText) view;
                if (editText != null) {
                    editText.setText(text);
                    editText.setError(null);
                }
                // Example: if the third row's label is picked, the third entry's value, not the
                // label text, is what the User and savedState receive.
                Register2Activity.getUserRegister(StudyFormClickListener.this.activity).setStudyForm((String) StudyFormClickListener.this.studyForms.get(text.toString()));
                RegisterViewModel viewModel = Register2Activity.getViewModel(StudyFormClickListener.this.activity);
                String studyForm = (String) StudyFormClickListener.this.studyForms.get(text.toString());
                viewModel.savedState.set("key.form.of.education", studyForm);
                return Unit.INSTANCE;
            }
        }
        // keySet and entrySet of the same map iterate in the same order, so selected indexes the
        // matching row of this list.
        DialogSingleChoiceExtKt.listItemsSingleChoice(materialDialog, null, CollectionsKt.toList(this.studyForms.keySet()), null, selected, true, -1, -1, new StudyFormSelection());
        materialDialog.show();
    }
}
