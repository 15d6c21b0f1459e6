package app.student.viewmodel;

import kotlinx.coroutines.Job;

import java.util.List;

import app.model.Faq;
import app.network.Resource;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class ListViewModel extends ViewModel {
    /**
     * Stays null until a load is started, and onCleared() then skips cancelling.
     */
    public Job loadJob;

    public final MutableLiveData<Resource<List<Faq>>> items = new MutableLiveData<>();

    // Cancels a running load when the view model is cleared.
    @Override
    public void onCleared() {
        Job job = this.loadJob;
        if (job != null) {
            job.cancel(null);
        }
    }

    // Starts loading the FAQ into items.
    public final void loadFaq() {
        loadJob = kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO()),
                kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                (scope, continuation) -> FetchFaqKt.fetchFaq(this, continuation));
    }
}
