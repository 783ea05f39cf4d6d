/*
 * Stores byte arrays as files for FileCache. The file name encodes the key and the lifetime, and
 * the file content is the raw bytes.
 */
package com.ti.product.remoteData.webServices;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import org.apache.commons.io.FileUtils;

public class BytesFileCache extends FileCache<BytesCacheItem> {

    public BytesFileCache(int maxCapacityK, int capacityMarginK, String path){
        super(maxCapacityK, capacityMarginK, path);
    }

    public  void saveCacheValue(BytesCacheItem value, File file){
        // Any file for the same key is deleted first. Because the file name includes expires, a
        // new lifetime would otherwise leave an older file behind that Get could match first.
        Remove(value.requestMD5);
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            outputStream.write(value.data);
        } catch (Exception e) {
            e.printStackTrace();
            // A partly written file would be read back later as a valid entry.
            file.delete();
        }

    }

    public  BytesCacheItem loadCacheValue(File file){
        BytesCacheItem cacheItem;
        String[] cachefileParts;

        try{

            cacheItem  = new BytesCacheItem();
            // Reverses getCacheFileName, so "abc.60" gives requestMD5 "abc" and expires 60. A name
            // with no second part throws, and the method then returns null, which Get passes on as
            // a miss.
            cachefileParts = file.getName().split("\\.");
            cacheItem.requestMD5 = cachefileParts[0];
            cacheItem.expires = Integer.parseInt(cachefileParts[1]);
            cacheItem.timestamp = new Date(file.lastModified());
            cacheItem.data = FileUtils.readFileToByteArray(file);

        }catch(Exception e){
            cacheItem = null;
            e.printStackTrace();
        }
        return cacheItem;
    }

    public String getCacheFileName(String key,BytesCacheItem cacheItem){
        //file name contains the md5 and the expiration timeout
        return key + "." + Integer.toString(cacheItem.expires);

    }



}
