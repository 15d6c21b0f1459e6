// Stand-in for the tasks API's OnCompleteListener, written for this project (not the SDK).
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
