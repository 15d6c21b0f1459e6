/*
 * Holds one single-threaded executor, returned by getDiskIO, so work handed to it runs one task at
 * a time in the order it was submitted.
 */
package app.billing;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.Intrinsics;

public final class AppExecutors {
    public final Executor backgroundExecutor;

    public AppExecutors() {
        // One worker thread means submitted tasks never overlap, and a task that blocks stalls
        // every task queued after it.
        this.backgroundExecutor = Executors.newSingleThreadExecutor();
        Intrinsics.checkNotNullExpressionValue(Executors.newFixedThreadPool(3), "Executors.newFixedThreadPool(3)");
        new Handler(Looper.getMainLooper());
    }

    // The background executor, by the name CydabexApplication reads it (diskIO).
    public Executor getDiskIO() {
        return backgroundExecutor;
    }
}
