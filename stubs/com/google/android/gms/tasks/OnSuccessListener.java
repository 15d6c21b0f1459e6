// Stand-in for the tasks API's OnSuccessListener, written for this project (not the SDK).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
