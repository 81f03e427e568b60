// Stand-in for the Zebra EMDK, which no registry serves: only the members the project calls.
package com.symbol.emdk;

public class EMDKResults {
    public enum STATUS_CODE {
        SUCCESS,
        FAILURE,
        EMDK_NOT_OPENED
    }

    public STATUS_CODE statusCode;
    public String statusString;

    public EMDKResults(STATUS_CODE statusCode, String statusString) {
        this.statusCode = statusCode;
        this.statusString = statusString;
    }
}
