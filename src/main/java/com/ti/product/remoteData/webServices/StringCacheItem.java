/*
 * Holds one cached text body with its requestMD5, its save time, its lifetime in minutes and an
 * expired flag set on lookup.
 */
package com.ti.product.remoteData.webServices;

import java.util.Date;

public class StringCacheItem {
    public String requestMD5;
    public Date timestamp;
    public int expires;
    public String data;
    public boolean expired;

    public String toString(){
        return "requestMD5:" + requestMD5 + " timestamp:" + timestamp + " expires:" + expires + " expired:" + expired;
    }
}
