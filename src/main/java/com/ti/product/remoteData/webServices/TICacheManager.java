/*
 * Fronts three static file caches, each created with its own directory under
 * TIConstants.CACHE_BASE when the class loads. One cache holds text with a responseMD5, one holds
 * plain text and one holds byte arrays. Each Save method builds an item and stores it. The
 * matching Lookup reads the item back and marks it expired once its lifetime in minutes has
 * passed. An expired item is still returned, so the caller decides whether to use it.
 */
package com.ti.product.remoteData.webServices;

import com.ti.product.utils.TIConstants;

import java.util.Calendar;
import java.util.Date;

public class TICacheManager {

    /**
     * Sizes are in KB. A limit of 1000 with a margin of 250 means trimming starts above 1,024,000
     * bytes and deletes the oldest files until at most 768,000 bytes remain. The bytes cache uses
     * 2,048,000 and 1,536,000.
     */
    private static JSONFileCache jsonFileCache = new JSONFileCache(1000, 250, TIConstants.CACHE_BASE + "json");
    private static StringFileCache stringFileCache = new StringFileCache(1000, 250, TIConstants.CACHE_BASE + "string");
    private static BytesFileCache bytesFileCache = new BytesFileCache(2000, 500, TIConstants.CACHE_BASE + "bytes");

    public static JSONCacheItem LookupCachedJSONRequest(String requestMD5){
        JSONCacheItem cacheItem = null;
        // A maxCapacityK of 0 turns this cache off, so the lookup returns null just as it does for
        // a miss.
        if(jsonFileCache.maxCapacityK > 0) {
            cacheItem = jsonFileCache.Get(requestMD5);
        }
        if (cacheItem == null)
            return null;


        // timestamp is the file's modification time. For an item saved with expires 30, the flag
        // is set once more than 30 minutes have passed since the write.
        Calendar expiryTime = Calendar.getInstance();
        expiryTime.setTime(cacheItem.timestamp);
        expiryTime.add(Calendar.MINUTE, cacheItem.expires);
        if(expiryTime.before(Calendar.getInstance())){
            cacheItem.expired = true;
        }
        return cacheItem;
    }

    public static JSONCacheItem	 SaveCachedJSONRequest(String requestMD5, String responseMD5, String body, int expires){
        JSONCacheItem cacheItem = new JSONCacheItem();
        cacheItem.requestMD5 = requestMD5;
        cacheItem.responseMD5 = responseMD5;
        cacheItem.data = body;
        cacheItem.timestamp = new Date();
        cacheItem.expires = expires;
        cacheItem.expired = false;

        // The item is returned even when the cache is off or the write fails, so the caller always
        // gets back the values it passed in.
        if(jsonFileCache.maxCapacityK > 0){
            jsonFileCache.Put(cacheItem.requestMD5, cacheItem);
        }

        return cacheItem;
    }

    public static StringCacheItem LookupCachedStringRequest(String requestMD5){
        StringCacheItem cacheItem = null;
        if(stringFileCache.maxCapacityK > 0) {
            cacheItem = stringFileCache.Get(requestMD5);
        }
        if (cacheItem == null)
            return null;


        Calendar expiryTime = Calendar.getInstance();
        expiryTime.setTime(cacheItem.timestamp);
        expiryTime.add(Calendar.MINUTE, cacheItem.expires);
        if(expiryTime.before(Calendar.getInstance())){
            cacheItem.expired = true;
        }
        return cacheItem;
    }

    public static StringCacheItem SaveCachedStringRequest(String requestMD5, String body, int expires){
        StringCacheItem cacheItem = new StringCacheItem();
        cacheItem.requestMD5 = requestMD5;
        cacheItem.data = body;
        cacheItem.timestamp = new Date();
        cacheItem.expires = expires;
        cacheItem.expired = false;

        if(stringFileCache.maxCapacityK > 0){
            stringFileCache.Put(cacheItem.requestMD5, cacheItem);
        }

        return cacheItem;
    }

    public static BytesCacheItem LookupCachedBytesRequest(String requestMD5){
        BytesCacheItem cacheItem = null;
        if(bytesFileCache.maxCapacityK > 0){
            cacheItem = bytesFileCache.Get(requestMD5);
        }
        if (cacheItem == null)
            return null;


        Calendar expiryTime = Calendar.getInstance();
        expiryTime.setTime(cacheItem.timestamp);
        expiryTime.add(Calendar.MINUTE, cacheItem.expires);
        if(expiryTime.before(Calendar.getInstance())){
            cacheItem.expired = true;
        }
        return cacheItem;
    }

    public static BytesCacheItem SaveCachedBytesRequest(String requestMD5, byte[] body, int expires){
        BytesCacheItem cacheItem = new BytesCacheItem();
        cacheItem.requestMD5 = requestMD5;
        cacheItem.data = body;
        cacheItem.timestamp = new Date();
        cacheItem.expires = expires;
        cacheItem.expired = false;

        if(bytesFileCache.maxCapacityK > 0){
            bytesFileCache.Put(cacheItem.requestMD5, cacheItem);
        }

        return cacheItem;
    }


}
