package app.student.viewmodel;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import kotlin.jvm.internal.Intrinsics;

public class SavedStateViewModel extends ViewModel {
    /**
     * This is the only state the view model holds, and it is set once in the constructor.
     */
    public final SavedStateHandle savedState;

    public SavedStateViewModel(SavedStateHandle state) {
        Intrinsics.checkNotNullParameter(state, "state");
        this.savedState = state;
    }
}
