/*
 * Turns Retrofit's two outcomes into onSuccess and onFailure(String). A 2xx reply gives its parsed
 * body, which may be null. Any other reply gives "code message", for example "404 Not Found". A
 * network failure gives the exception's message, or "null" when it has none.
 */
package com.example.administrator.emu_fba.net;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class HttpCallback<T> implements Callback<T> {

    public abstract void onSuccess(T obj);

    public abstract void onFailure(String errorMsg);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(response.body());
        } else {
            onFailure(response.code() + " " + response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailure(String.valueOf(t.getMessage()));
    }
}
