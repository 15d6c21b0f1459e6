// Stand-in for the social login SDK's FacebookCallback, written for this project (not the SDK).
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
