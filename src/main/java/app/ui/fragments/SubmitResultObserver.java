/*
 * Observes submit results for FaqFragment and passes each one to ApiUtilsKt.handleResource
 * together with a MessageSentCallback. That callback reads the owner and both input fields stored
 * here to confirm the send and reset the form.
 */
package app.ui.fragments;

import android.widget.EditText;

import app.auth.ApiUtilsKt;
import app.network.Resource;

public final class SubmitResultObserver<T> implements androidx.lifecycle.Observer<T> {
    public final FaqFragment owner;
    public final EditText subjectInput;
    public final EditText messageInput;

    public SubmitResultObserver(FaqFragment owner, EditText subjectInput, EditText messageInput) {
        this.owner = owner;
        this.subjectInput = subjectInput;
        this.messageInput = messageInput;
    }

    @Override
    public void onChanged(T o) {
        // The cast assumes the observed LiveData emits Resource values; any other type throws
        // ClassCastException.
        Resource resource = (Resource) o;
        // Each emitted Resource is handled for owner, with MessageSentCallback to confirm
        // and clear the form.
        ApiUtilsKt.handleResource(this.owner, resource, new MessageSentCallback(this));
    }
}
