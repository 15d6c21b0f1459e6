/*
 * Holds a voucher list resource and works out the ids of vouchers that have not been marked as
 * seen, publishing them through selectedIds. getFilteredIds reads the current itemsLiveData value
 * and the seen-id list from ApiUtilsKt, filters the vouchers and posts the result. onCleared
 * cancels either job if it has been set.
 */
package app.student.viewmodel;

import kotlinx.coroutines.Job;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.auth.ApiUtilsKt;
import app.model.Voucher;
import app.network.Resource;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class FilterViewModel extends ViewModel {
    public Job refreshJob;
    public final MutableLiveData<List<Long>> selectedIds = new MutableLiveData<>();
    public Job subscriptionsJob;

    public final MutableLiveData<Resource<List<Voucher>>> itemsLiveData = new MutableLiveData<>();
    public final MutableLiveData<Resource<List<Voucher>>> filteredItems = new MutableLiveData<>();

    // Cancels running jobs when the view model is cleared.
    @Override
    public void onCleared() {
        Job subscriptions = this.subscriptionsJob;
        if (subscriptions != null) {
            // cancel(null) cancels the job without giving a specific cause.
            subscriptions.cancel(null);
        }
        Job refresh = this.refreshJob;
        if (refresh != null) {
            refresh.cancel(null);
        }
    }

    // Publishes the ids of the loaded vouchers that have not been seen yet.
    public final MutableLiveData<List<Long>> getFilteredIds() {
        List<Long> vouchersSeen = ApiUtilsKt.getVouchersSeen();
        Resource<List<Voucher>> resource = this.itemsLiveData.getValue();
        List<Voucher> items;
        List<Long> unseenIds;
        if (resource != null && (items = resource.payload) != null) {
            List<Voucher> unseen = new ArrayList<>();
            for (Voucher voucher : items) {
                // A null seen list counts every voucher as unseen. For example, vouchers with ids
                // 1, 2 and 3 and a seen list of [2] give [1, 3].
                boolean seen = vouchersSeen != null && vouchersSeen.contains(voucher.id);
                if (!seen) {
                    unseen.add(voucher);
                }
            }
            unseenIds = new ArrayList<>(unseen.size());
            Iterator<Voucher> iterator = unseen.iterator();
            while (iterator.hasNext()) {
                unseenIds.add(iterator.next().id);
            }
        } else {
            // With no resource or a null payload, an empty list is posted rather than null.
            unseenIds = java.util.Collections.emptyList();
        }
        // postValue is asynchronous, so the returned LiveData may still hold the previous list if
        // the caller reads it right away.
        this.selectedIds.postValue(unseenIds);
        return this.selectedIds;
    }
}
