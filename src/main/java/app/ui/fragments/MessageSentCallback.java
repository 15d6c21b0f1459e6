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
        Toast.makeText(this.observer.owner.requireContext(), ro.cydabex.R.string.message_sent, Toast.LENGTH_LONG).show();
        // FaqFragment disabled the inputs while sending.
        this.observer.subjectInput.setEnabled(true);
        this.observer.messageInput.setEnabled(true);
        this.observer.subjectInput.setText(null);
        this.observer.messageInput.setText(null);
        return kotlin.Unit.INSTANCE;
    }
}
