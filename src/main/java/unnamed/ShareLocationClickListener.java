package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.brand.adapters.VoucherCardViewHolder;
import app.model.Voucher;

/**
 * The id picks the action: 0 shares the voucher as text, 1 opens its address in a map app.
 */
public final class ShareLocationClickListener implements View.OnClickListener {
    public final int id;
    public final Object holder;
    public final Object voucher;

    public ShareLocationClickListener(int i, Object obj, Object obj2) {
        this.id = i;
        this.holder = obj;
        this.voucher = obj2;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        if (i == 0) {
            // The brand and the description go on separate lines, e.g. "Cafe" and "10% off" become
            // "Cafe\n10% off".
            String sb = ((Voucher) this.voucher).brand + "\n" + ((Voucher) this.voucher).description;
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.TEXT", sb);
            intent.setType("text/plain");
            ((VoucherCardViewHolder) this.holder).getItemContext().startActivity(Intent.createChooser(intent, "Send to"));
        } else if (i == 1) {
            // The 0,0 coordinates leave the position open, so the address query decides the
            // location; the address is encoded so that '#', '&' or '?' in it stay part of the query.
            Uri parse = Uri.parse("geo:0,0?q=" + Uri.encode(((Voucher) this.voucher).address));
            Intent intent2 = new Intent("android.intent.action.VIEW", parse);
            ((VoucherCardViewHolder) this.holder).getItemContext().startActivity(intent2);
        } else {
            // Any other id throws NullPointerException.
            throw null;
        }
    }
}
