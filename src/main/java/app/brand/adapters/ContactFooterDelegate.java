/*
 * Builds the FAQ contact footer row. When bound, it wires the send button to onContactSend,
 * passing the subject and message fields so the callback can read what the user typed.
 */
package app.brand.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import ro.cydabex.R;

public final class ContactFooterDelegate implements com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.ItemView {
    public final Context context;
    public final Function2<EditText, EditText, Unit> onContactSend;

    public ContactFooterDelegate(Context context, Function2<? super EditText, ? super EditText, Unit> contactListener) {
        this.context = context;
        onContactSend = (Function2<EditText, EditText, Unit>) contactListener;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // Inflating with attachToRoot false returns the row itself and leaves adding it to the
        // parent to the list.
        return LayoutInflater.from(context).inflate(R.layout.item_faq_footer, parent, false);
    }

    @Override
    public void onBindView(View footerView) {
        // Both fields are looked up on every bind. Either is null if the footer view is null or
        // the layout has no view with that id.
        EditText subject = footerView != null ? footerView.findViewById(R.id.subjectEditText) : null;
        EditText message = footerView != null ? footerView.findViewById(R.id.messageEditText) : null;

        if (footerView != null) {
            View send = footerView.findViewById(R.id.sendDoneButton);

            if (send != null) {
                // The listener holds the two EditText views, not their text, so the callback sees
                // whatever they contain at click time.
                send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        onContactSend.invoke(subject, message);
                    }
                });
            }
        }
    }
}
