package app.ui.fragments;

import android.widget.Toast;

public final class MessageSentCallback extends q.y.c.l_2 implements q.y.b.l_2 {
    public final SubmitResultObserver observer;

    public MessageSentCallback(SubmitResultObserver observer) {
        super(1);
        this.observer = observer;
    }

    // Confirms the message and clears and disables both inputs.
    @Override
    public Object invoke(Object result) {
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.observer.owner.fragment, ro.cydabex.R.string.message_sent, 1).show();
        // The inputs stay disabled after sending; nothing here enables them again.
        this.observer.titleInput.setEnabled(false);
        this.observer.bodyInput.setEnabled(false);
        this.observer.titleInput.setText(null);
        this.observer.bodyInput.setText(null);
        return q.r_2.a;
    }
}
