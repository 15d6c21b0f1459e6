package app.student.viewmodel;

import j.a.a1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.auth.ApiUtilsKt;
import app.model.Voucher;
import app.network.Resource;
import l.p.c0;
import l.p.t_2;

public final class FilterViewModel extends c0 {
    public a1 refreshJob;
    /**
     * getFilteredIds() overwrites this on every call and also returns it.
     */
    public final t_2<List<Long>> selectedIds = new t_2<>();
    public a1 subscriptionsJob;

    public final t_2<Resource<List<Voucher>>> itemsLiveData = new t_2<>();
    public final t_2<Resource<List<Voucher>>> filteredItems = new t_2<>();

    // Cancels running jobs when the view model is cleared.
    @Override
    public void b() {
        a1 subscriptions = this.subscriptionsJob;
        if (subscriptions != null) {
            d.j.c.v.e_2.w(subscriptions, null, 1, null);
        }
        a1 refresh = this.refreshJob;
        if (refresh != null) {
            d.j.c.v.e_2.w(refresh, null, 1, null);
        }
    }

    // Publishes the ids of the loaded vouchers that have not been seen yet.
    public final t_2<List<Long>> getFilteredIds() {
        // The seen list is fetched again on every call, before the loaded items are read.
        List<Long> vouchersSeen = ApiUtilsKt.getVouchersSeen();
        Resource resource = this.itemsLiveData.d();
        Iterable items;
        Collection collection;
        // With nothing loaded yet, or a null payload, a default list is published instead of the
        // previous ids.
        if (resource != null && (items = (List) resource.payload) != null) {
            ArrayList unseen = new ArrayList<>();
            for (Object item : items) {
                Voucher voucher = (Voucher) item;
                // With no seen list at all, every voucher counts as unseen. Duplicate ids are kept
                // in their loaded order.
                boolean seen = vouchersSeen != null && vouchersSeen.contains(voucher.id);
                if (!seen) {
                    unseen.add(item);
                }
            }
            collection = new ArrayList<>(d.j.c.v.e_2.E(unseen, 10));
            Iterator iterator = unseen.iterator();
            while (iterator.hasNext()) {
                collection.add(((Voucher) iterator.next()).id);
            }
        } else {
            collection = q.u.m_2.c;
        }
        ((t_2) this.selectedIds).j(collection);
        return this.selectedIds;
    }
}
