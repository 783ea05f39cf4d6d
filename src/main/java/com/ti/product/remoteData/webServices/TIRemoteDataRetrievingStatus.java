/*
 * Shared status codes; INIT_VALUE seeds totalResults in search result holders.
 */
package com.ti.product.remoteData.webServices;

public class TIRemoteDataRetrievingStatus {
    public static final int INIT_VALUE = -1;
    public static final int NO_DATA_BACK = 0;
    public static final int NETWORK_ERROR = -2;
}
