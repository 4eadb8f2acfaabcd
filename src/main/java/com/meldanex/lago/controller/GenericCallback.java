package com.meldanex.lago.controller;

import android.os.Handler;
import android.os.Looper;

/**
 * The outcome of a request: its result, or what went wrong.
 */
public interface GenericCallback<T> {
    void onSuccess(T t);

    void onError(Throwable t);

    /**
     * Hands the outcome on to callback on the main thread, where it may update views; null stays null.
     */
    static <T> GenericCallback<T> onMainThread(final GenericCallback<T> callback) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        return callback == null ? null : new GenericCallback<T>() {
            @Override
            public void onSuccess(T t) {
                mainThread.post(() -> callback.onSuccess(t));
            }

            @Override
            public void onError(Throwable t) {
                mainThread.post(() -> callback.onError(t));
            }
        };
    }
}
