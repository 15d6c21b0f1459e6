package app.student.viewmodel;

import androidx.lifecycle.LiveData;

import j.a.a1;
import j.a.b0;
import j.a.k0;

import java.util.List;

import app.auth.ApiUtilsKt;
import app.model.Notification;
import app.network.Resource;
import app.network.ResourceStatus;
import l.p.c0;
import l.p.t_2;
import q.y.c.j_2;

public final class NotificationsViewModel extends c0 {
    public a1 loadJob;
    public final t_2<Resource<List<Notification>>> notifications = new t_2<>();

    // Cancels a running load when the view model is cleared.
    @Override
    public void b() {
        a1 job = this.loadJob;
        if (job != null) {
            d.j.c.v.e_2.w(job, null, 1, null);
        }
    }

    /**
     * Each call launches a new load and replaces loadJob, so b() can only cancel the most recently
     * started job.
     */
    public final LiveData<Resource<List<Notification>>> getNotifications() {
        // Coroutine body: publishes a loading state, then the loaded notifications.
        @q.w.j.a.e_2(c = "ro.cydabex.student.viewmodel.NotificationsViewModel$getNotifications$1", f = "NotificationsViewModel.kt", l = {}, m = "invokeSuspend")
        final class FetchNotificationsAction extends q.w.j.a.h implements q.y.b.p_2 {
            public b0 scope;

            public FetchNotificationsAction(q.w.d_2 continuation) {
                super(2, continuation);
            }

            // Creates a fresh instance bound to the given completion and keeps the first argument
            // as its scope.
            @Override
            public final q.w.d_2<q.r_2> a(Object obj, q.w.d_2<?> completion) {
                j_2.e(completion, "completion");
                FetchNotificationsAction action = new FetchNotificationsAction(completion);
                action.scope = (b0) obj;
                return (q.w.d_2<q.r_2>) (q.w.d_2) action;
            }

            @Override
            public final Object e(Object obj) {
                d.j.c.v.e_2.T2(obj);
                // Loading is published with a null payload before the fetch, so observers must
                // handle a null list.
                NotificationsViewModel.this.notifications.j(new Resource<>(null, ResourceStatus.Loading.INSTANCE));
                List<Notification> notifications = ApiUtilsKt.getNotifications();
                // A null fetch result is replaced by a default list, so Success is published even
                // when the call returns null.
                List result = notifications == null ? q.u.m_2.c : notifications;
                Resource resource = new Resource<>(result, ResourceStatus.Success.INSTANCE);
                NotificationsViewModel.this.notifications.j(resource);
                // Clearing the reference after completion leaves b() nothing to cancel.
                NotificationsViewModel.this.loadJob = null;
                return q.r_2.a;
            }

            // Runs the same body directly, without creating a new instance.
            @Override
            public final Object invoke(Object obj, Object obj2) {
                q.w.d_2 completion = (q.w.d_2) obj2;
                j_2.e(completion, "completion");
                NotificationsViewModel viewModel = NotificationsViewModel.this;
                completion.c();
                b0 coroutineScope = (b0) obj;
                d.j.c.v.e_2.T2(q.r_2.a);
                viewModel.notifications.j(new Resource<>(null, ResourceStatus.Loading.INSTANCE));
                List<Notification> notifications = ApiUtilsKt.getNotifications();
                List result = notifications == null ? q.u.m_2.c : notifications;
                Resource resource = new Resource<>(result, ResourceStatus.Success.INSTANCE);
                viewModel.notifications.j(resource);
                viewModel.loadJob = null;
                return q.r_2.a;
            }
        }
        // The job is stored only after launch returns, so if the body has already finished,
        // loadJob may keep the finished job instead of null.
        loadJob = d.j.c.v.e_2.I1(d.j.c.v.e_2.a(k0.b_3), null, null, new FetchNotificationsAction(null), 3, null);
        return notifications;
    }
}
