package app.student.viewmodel;

import androidx.lifecycle.LiveData;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import java.util.Collections;
import java.util.List;

import app.auth.ApiUtilsKt;
import app.model.Notification;
import app.network.Resource;
import app.network.ResourceStatus;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class NotificationsViewModel extends ViewModel {
    public Job loadJob;
    public final MutableLiveData<Resource<List<Notification>>> notifications = new MutableLiveData<>();

    // Cancels a running load when the view model is cleared.
    @Override
    public void onCleared() {
        Job job = this.loadJob;
        if (job != null) {
            job.cancel(null);
        }
    }

    /**
     * Each call launches a new load and replaces loadJob, so onCleared() can only cancel the most recently
     * started job.
     */
    public final LiveData<Resource<List<Notification>>> getNotifications() {
        // Coroutine body: publishes a loading state, then the loaded notifications.
        final class FetchNotificationsAction implements Function2<Object, Object, Object> {
            @Override
            public final Object invoke(Object scope, Object continuation) {
                NotificationsViewModel viewModel = NotificationsViewModel.this;
                // Loading is published with a null payload before the fetch, so observers must
                // handle a null list.
                viewModel.notifications.postValue(new Resource<>(null, ResourceStatus.Loading));
                List<Notification> notifications = ApiUtilsKt.getNotifications();
                // A null fetch result is replaced by a default list, so Success is published even
                // when the call returns null.
                List result = notifications == null ? Collections.emptyList() : notifications;
                Resource resource = new Resource<>(result, ResourceStatus.Success);
                viewModel.notifications.postValue(resource);
                // Clearing the reference after completion leaves onCleared() nothing to cancel.
                viewModel.loadJob = null;
                return Unit.INSTANCE;
            }
        }
        // The job is stored only after launch returns, so if the body has already finished,
        // loadJob may keep the finished job instead of null.
        loadJob = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FetchNotificationsAction());
        return notifications;
    }
}
