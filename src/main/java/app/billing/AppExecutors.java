package app.billing;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import q.y.c.j_2;

public final class AppExecutors {
    public final Executor backgroundExecutor;

    public AppExecutors() {
        // A single thread, so background tasks run one at a time in submission order.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        j_2.d(executor, "Executors.newSingleThreadExecutor()");
        this.backgroundExecutor = executor;
        j_2.d(Executors.newFixedThreadPool(3), "Executors.newFixedThreadPool(3)");
        new Handler(Looper.getMainLooper());
    }
}
