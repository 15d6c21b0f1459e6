/*
 * Supplies one shared listener for Boolean-result tasks whose onComplete does nothing, so callers
 * can attach it without handling the outcome.
 */
package app.notifications;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class NoOpCompleteListener implements OnCompleteListener<Boolean> {
    public static final NoOpCompleteListener instance = new NoOpCompleteListener();

    // The task result is intentionally ignored.
    @Override
    public final void onComplete(Task<Boolean> it) {
    }
}
