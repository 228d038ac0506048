package com.seldaro.models;

/**
 * The signed-in user that PrefUtils stores.
 */
public class User {

    private String clientStoreId;

    public String getClientStoreId() {
        return clientStoreId;
    }
}
