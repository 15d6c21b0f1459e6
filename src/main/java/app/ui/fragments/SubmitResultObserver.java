package app.ui.fragments;

import android.widget.EditText;

import app.auth.ApiUtilsKt;
import app.network.Resource;

public final class SubmitResultObserver<T> implements l.p.u_2 {
    public final SendMessageAction owner;
    public final EditText titleInput;
    public final EditText bodyInput;

    public SubmitResultObserver(SendMessageAction owner, EditText titleInput, EditText bodyInput) {
        this.owner = owner;
        this.titleInput = titleInput;
        this.bodyInput = bodyInput;
    }

    @Override
    public void a(Object o) {
        Resource resource = (Resource) o;
        // Each emitted Resource is handled for owner.outer, with MessageSentCallback to confirm
        // and clear the form.
        ApiUtilsKt.handleFragmentResource(this.owner.outer, resource, new MessageSentCallback(this));
    }
}
