package com.meldanex.lago.controller;

/**
 * The outcome of a request: its result, or what went wrong.
 */
public interface GenericCallback<T> {
    void onSuccess(T t);

    void onError(Throwable t);
}
