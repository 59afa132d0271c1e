// Stand-in for Google Play services (com.google.android.gms.common.api): the checked failure of an API call, with its Status.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    private final Status status;

    public ApiException(Status status) {
        super(status.statusCode + ": " + status.getStatusMessage());
        this.status = status;
    }

    public int getStatusCode() {
        return status.statusCode;
    }

    public Status getStatus() {
        return status;
    }
}
