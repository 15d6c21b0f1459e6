package app.student.viewmodel;

import l.p.c0;
import l.p.z;
import q.y.c.j_2;

public final class SavedStateViewModel extends c0 {
    /**
     * This is the only state the view model holds, and it is set once in the constructor.
     */
    public final z savedState;

    public SavedStateViewModel(z state) {
        j_2.e(state, "state");
        this.savedState = state;
    }
}
