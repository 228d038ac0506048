package com.seldaro.async;

import retrofit.RetrofitError;

/**
 * The outcome of a web API call: the response, or the error that the call failed with.
 */
public class Result<T> {

    private final T data;
    private final RetrofitError error;

    public Result(T data, RetrofitError error) {
        this.data = data;
        this.error = error;
    }

    public T getData() {
        return data;
    }

    public RetrofitError getError() {
        return error;
    }
}
