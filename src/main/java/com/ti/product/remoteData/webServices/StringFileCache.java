package com.ti.product.remoteData.webServices;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import org.apache.commons.io.FileUtils;

/**
 * Text cache in which each entry is one file named "<key>.<expires>" holding the response body.
 */
public class StringFileCache extends FileCache<StringCacheItem> {


    public StringFileCache(int maxCapacityK, int capacityMarginK, String path){
        super(maxCapacityK, capacityMarginK, path);
    }

    //these methods are supposed to be implemented by the cache-specific derived class
    public  void saveCacheValue(StringCacheItem value, File file){
        // Earlier files for the key are removed first, because a changed expires value yields a
        // different file name.
        Remove(value.requestMD5);
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            // The Android default charset is UTF-8, matching the UTF-8 used when the file is read
            // back.
            outputStream.write(value.data.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            // A partly written file would be read back later as a valid entry.
            file.delete();
        }
    }

    public  StringCacheItem loadCacheValue(File file){
        StringCacheItem cacheItem;
        String[] cachefileParts;

        try{

            cacheItem  = new StringCacheItem();
            cachefileParts = file.getName().split("\\.");
            cacheItem.requestMD5 = cachefileParts[0];
            // expires comes from the second name part, and a missing or non-numeric part makes
            // this return null.
            cacheItem.expires = Integer.parseInt(cachefileParts[1]);
            cacheItem.timestamp = new Date(file.lastModified());
            cacheItem.data = FileUtils.readFileToString(file, "UTF-8");

        }catch(Exception e){
            cacheItem = null;
            e.printStackTrace();
        }
        return cacheItem;
    }

    public String getCacheFileName(String key,StringCacheItem cacheItem){
        //file name contains the md5 and the expiration timeout
        return key + "." + Integer.toString(cacheItem.expires);
    }
}
