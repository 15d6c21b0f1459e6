/*
 * Handles two actions on a voucher card in VoucherCardViewHolder. Id 0 shares the voucher's brand
 * and description as plain text through a system chooser titled "Send to". Id 1 opens a map app at
 * the voucher's address through a geo URI. Both start activities from the holder's item context,
 * and any other id throws a NullPointerException.
 */
package app.ui.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.brand.adapters.VoucherCardViewHolder;
import app.model.Voucher;

public final class ShareLocationClickListener implements View.OnClickListener {
    public final int id;
    public final VoucherCardViewHolder holder;
    public final Voucher voucher;

    public ShareLocationClickListener(int id, VoucherCardViewHolder holder, Voucher voucher) {
        this.id = id;
        this.holder = holder;
        this.voucher = voucher;
    }

    @Override
    public final void onClick(View view) {
        if (id == 0) {
            // Brand and description are joined by a newline, so brand "Cafe" with description "10%
            // off" sends "Cafe\n10% off".
            String text = this.voucher.brand + "\n" + this.voucher.description;
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.TEXT", text);
            intent.setType("text/plain");
            this.holder.getItemContext().startActivity(Intent.createChooser(intent, "Send to"));
        } else if (id == 1) {
            // The 0,0 coordinates leave the position open, so the address query decides the
            // location; the address is encoded so that '#', '&' or '?' in it stay part of the query.
            Uri uri = Uri.parse("geo:0,0?q=" + Uri.encode(this.voucher.address));
            Intent intent2 = new Intent("android.intent.action.VIEW", uri);
            this.holder.getItemContext().startActivity(intent2);
        } else {
            throw null;
        }
    }
}
