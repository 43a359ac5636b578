package com.lorvinex.lic_util;

/**
 * Failure of a request: http status, cause and the error body
 */
public class APIError {

    private int statusCode;
    private Throwable throwable;
    private Object errorResponse;

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public void setErrorResponse(Object errorResponse) {
        this.errorResponse = errorResponse;
    }
}
