package com.seldaro.async;

import android.os.AsyncTask;

import retrofit.RetrofitError;

/**
 * Runs a web API call in the background and hands its Result to onSuccess, or its error to
 * onFailure, on the main thread.
 */
public abstract class BaseRestAsyncTask<P, T> extends AsyncTask<P, Void, Result<T>> {

    public abstract void onSuccess(T result);

    public abstract void onFailure(RetrofitError error);

    @Override
    protected void onPostExecute(Result<T> result) {
        if (result.getError() != null) {
            onFailure(result.getError());
        } else {
            onSuccess(result.getData());
        }
    }
}
