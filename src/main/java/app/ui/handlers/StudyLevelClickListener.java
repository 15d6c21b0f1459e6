/*
 * Shows a single-choice dialog of study levels on click and saves the chosen one. The dialog lists
 * the map's keys, and the row whose value equals the User's current study level starts checked. A
 * pick puts the label into the clicked EditText, clears its error, and stores the label's mapped
 * value on the registration User and in the view model's savedState.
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

public final class StudyLevelClickListener implements View.OnClickListener {
    public final Register2Activity activity;
    /**
     * Maps each label to its stored value, and its iteration order fixes the row order.
     */
    public final Map studyLevels;

    public StudyLevelClickListener(Register2Activity register2Activity, Map studyLevels) {
        this.activity = register2Activity;
        this.studyLevels = studyLevels;
    }

    @Override
    public final void onClick(final View v) {
        MaterialDialog materialDialog = new MaterialDialog(this.activity, ModalDialog.INSTANCE);
        Iterator it = this.studyLevels.entrySet().iterator();
        // Index of the entry whose value is the currently chosen level, -1 if none
        int selected = 0;
        while (true) {
            if (!it.hasNext()) {
                // Reached when no entry matched, including an empty map, or a null current level
                // with no null value.
                selected = -1;
                break;
            }
            Object entry = it.next();
            // A negative count means the index passed Integer.MAX_VALUE, and this throws instead
            // of giving a wrong row.
            if (selected < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            if (Intrinsics.areEqual((String) ((Map.Entry) entry).getValue(), Register2Activity.getUserRegister(this.activity).getStudyLevel())) {
                break;
            }
            selected++;
        }
        final class StudyLevelSelection extends Lambda implements Function3 {
            StudyLevelSelection() {
                super(3);
            }

            @Override
            public Object invoke(Object dialog, Object index, Object item) {
                CharSequence text = (CharSequence) item;
                // Non-EditText views get no text, but the level is still saved.
                View view = v;
                if (!(view instanceof EditText)) {
                    view = null;
                }
                EditText editText = (EditText) view;
                if (editText != null) {
                    editText.setText(text);
                    editText.setError(null);
                }
                // The stored value is the label's map value, e.g. picking the second row stores
                // the second entry's value, not its label.
                Register2Activity.getUserRegister(StudyLevelClickListener.this.activity).setStudyLevel((String) StudyLevelClickListener.this.studyLevels.get(text.toString()));
                RegisterViewModel viewModel = Register2Activity.getViewModel(StudyLevelClickListener.this.activity);
                String studyLevel = (String) StudyLevelClickListener.this.studyLevels.get(text.toString());
                viewModel.savedState.set("key.study.level", studyLevel);
                return Unit.INSTANCE;
            }
        }
        // The key list follows the same iteration order as the entry loop above, so selected
        // checks the matching row.
        DialogSingleChoiceExtKt.listItemsSingleChoice(materialDialog, null, CollectionsKt.toList(this.studyLevels.keySet()), null, selected, true, -1, -1, new StudyLevelSelection());
        materialDialog.show();
    }
}
