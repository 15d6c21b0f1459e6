package app.ui.fragments;

import android.widget.Toast;

public final class MessageSentCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final SubmitResultObserver observer;

    public MessageSentCallback(SubmitResultObserver observer) {
        super(1);
        this.observer = observer;
    }

    // Confirms the message, clears both inputs and enables them again for the next message.
    @Override
    public Object invoke(Object result) {
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.observer.owner.requireContext(), ro.cydabex.R.string.message_sent, 1).show();
        // FaqFragment disabled the inputs while sending.
        this.observer.titleInput.setEnabled(true);
        this.observer.bodyInput.setEnabled(true);
        this.observer.titleInput.setText(null);
        this.observer.bodyInput.setText(null);
        return kotlin.Unit.INSTANCE;
    }
}
