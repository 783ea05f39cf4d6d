/*
 * Stores text bodies as files for FileCache. requestMD5, the lifetime and responseMD5 are packed
 * into the file name, so a lookup restores all three without parsing the content.
 */
package com.ti.product.remoteData.webServices;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import org.apache.commons.io.FileUtils;

public class JSONFileCache extends FileCache<JSONCacheItem> {


    public JSONFileCache(int maxCapacityK, int capacityMarginK, String path){
        super(maxCapacityK, capacityMarginK, path);
    }

    public  void saveCacheValue(JSONCacheItem value, File file){
        // Removes any earlier file for this key, whose name may differ in expires or responseMD5.
        // After that, Get finds only the new file.
        Remove(value.requestMD5);
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            outputStream.write(value.data.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            // A partly written file would be read back later as a valid entry.
            file.delete();
        }
    }

    public  JSONCacheItem loadCacheValue(File file){
        JSONCacheItem cacheItem;
        String[] cachefileParts;

        try{

            cacheItem  = new JSONCacheItem();
            // Splits "abc.60.def" into requestMD5 "abc", expires 60 and responseMD5 "def". A name
            // with fewer parts, or with a non-numeric second part, makes the method return null.
            cachefileParts = file.getName().split("\\.");
            cacheItem.requestMD5 = cachefileParts[0];
            cacheItem.expires = Integer.parseInt(cachefileParts[1]);
            cacheItem.responseMD5 = cachefileParts[2];
            cacheItem.timestamp = new Date(file.lastModified());
            cacheItem.data = FileUtils.readFileToString(file, "UTF-8");

        }catch(Exception e){
            cacheItem = null;
            e.printStackTrace();
        }
        return cacheItem;
    }
    public String getCacheFileName(String key,JSONCacheItem cacheItem){
        //file name contains the md5, the expiration timeout and the response md5
        return key + "." + Integer.toString(cacheItem.expires) + "." + cacheItem.responseMD5;
    }

}
