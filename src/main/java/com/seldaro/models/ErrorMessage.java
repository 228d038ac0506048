package com.seldaro.models;

/**
 * The error block that every web API answer carries.
 */
public class ErrorMessage {

    private String errorCode;
    private String errorDetails;
    private String offlineMessage;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDetails() {
        return errorDetails;
    }

    public String getOfflineMessage() {
        return offlineMessage;
    }
}
