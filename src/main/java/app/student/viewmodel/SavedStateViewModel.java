/*
 * ViewModel base that keeps the SavedStateHandle it is built with, so subclasses can read and
 * write restorable state.
 */
package app.student.viewmodel;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public class SavedStateViewModel extends ViewModel {
    public final SavedStateHandle savedState;

    public SavedStateViewModel(SavedStateHandle state) {
        this.savedState = state;
    }
}
