/*
 * Holds the error fields of a server reply; success means errno is exactly zero.
 */
package com.getui.gs.report;

public final class ApiResult {

    String errCode;
    String errMsg;
    /**
     * Starts at -1 so that an unparsed result never reports success.
     */
    int errNo = -1;

    ApiResult() {
    }

    public boolean isSuccess() {
        return errNo == 0;
    }

    @Override
    public String toString() {
        return "{" +
                "errCode='" + errCode + '\'' +
                ", errMsg='" + errMsg + '\'' +
                ", errNo=" + errNo +
                '}';
    }
}
