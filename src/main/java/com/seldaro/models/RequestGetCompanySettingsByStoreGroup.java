/*
 * Holds the body of the company settings request. Its four string fields are set through setters,
 * and the service's Gson converter writes them with upper-camel-case names, so clientAppName goes
 * out as ClientAppName.
 */
package com.seldaro.models;

public class RequestGetCompanySettingsByStoreGroup {

    private String clientAppName;
    private String clientId;
    private String storeGroupId;
    private String storeId;

    public void setClientAppName(String clientAppName) {
        this.clientAppName = clientAppName;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setStoreGroupId(String storeGroupId) {
        this.storeGroupId = storeGroupId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
