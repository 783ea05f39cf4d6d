package com.ti.product.remoteData.webServices;

import com.ti.product.utils.TILog;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;

/**
 * String-keyed disk cache. Each entry is one file in path whose name begins with "<key>.", and
 * subclasses choose the rest of the name and the file format.
 */
public abstract class FileCache<V> implements ICache<String, V> {


    public int maxCapacityK;		//maximum (maxCapacity) volume of file cache
    public int capacityMarginK;		//when Trim gets called, we shall try to bring down the size to maxCapacity-capacityMargin

    private long _maxCapacity;		//maximum (maxCapacity) volume of file cache (in bytes)
    private long _capacityMargin;	//when Trim gets called, we shall try to bring down the size to maxCapacity-capacityMargin
    //(in bytes)
    protected String path;


    /**
     * Example: 1000 K with a 250 K margin gives a limit of 1,024,000 bytes, and Trim cuts the
     * total down to 768,000 bytes.
     */
    public FileCache(int maxCapacityK, int capacityMarginK, String path){
        this.path = path;
        this.maxCapacityK = Math.max(maxCapacityK,0);
        this._maxCapacity = (maxCapacityK * 1024);
        this.capacityMarginK = Math.min(Math.max(capacityMarginK,0),maxCapacityK);
        this._capacityMargin=  (this.capacityMarginK * 1024);

        // The cache directory is created at construction so that Get and Trim have a folder to
        // list.
        File dir = new File(path);
        //create the cache directory if doesn't exist
        if(!dir.exists()){
            dir.mkdirs();
        }
    }

    public abstract  void saveCacheValue(V value, File file);	//to be implemented by derived part - saves the value into a cache file
    public abstract V loadCacheValue(File file);	//to be implemented by derived part - loads the cache value from a file
    public abstract String getCacheFileName(String key, V value); //to be implemented by derived part - returns the file name based on the cache key/value


    /**
     * Returns the first file whose name starts with "<key>.", or null when there is none or on any
     * error. The trailing dot stops key "ab" from matching "abc.5".
     */
    public V Get(String key){
        V result = null;
        try{
            final String fKey = key;

            File dir = new File(path);
            File[] cachedFileArray = dir.listFiles(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return name.startsWith(fKey + ".");
                }
            });

            // listFiles returns null when the directory is missing or cannot be read.
            if ((cachedFileArray != null) && (cachedFileArray.length!=0)){
                TILog.d("FileCache:Get[ " + cachedFileArray[0].getAbsolutePath() + " ]");
                result = loadCacheValue(cachedFileArray[0]);
            }
        }catch (Exception e){
            TILog.d("*** exception in FileCache:Get: " + e.getMessage()+ " [" + e.getStackTrace().toString() + "]");
        }
        return result;
    }

    public void Put(String key, V value){
        try{
            //create the cache directory if doesn't exist
            File dir = new File(path);
            // The directory may have gone since construction, so it is made again before writing.
            if(!dir.exists()){
                dir.mkdirs();
            }

            //take care of the cache capacity
            Trim();

            File cachedFile = new File(path + File.separator + getCacheFileName(key, value));
            TILog.d("FileCache:Put[ " + cachedFile.getAbsolutePath() + " ]");
            saveCacheValue(value, cachedFile);

        }catch(Exception e){
            TILog.d("*** exception in FileCache:Put: " + e.getMessage() + " [" + e.getStackTrace().toString() + "]");
        }
    }

    /**
     * Deletes the files inside the directory but keeps the directory itself.
     */
    public void Clear(){
        try{
            File dir = new File(path);
            //clear all files in cache directory
            File[] FilesToDelete = dir.listFiles();
            if (FilesToDelete != null) {
                for (int fileIndex = 0; fileIndex < FilesToDelete.length; fileIndex++) {
                    FilesToDelete[fileIndex].delete();
                }
            }
        }catch (Exception e){
            TILog.d("*** exception in FileCache:Clear: " + e.getMessage() + " [" + e.getStackTrace().toString() + "]");
        }
    }

    /**
     * Deletes every file for the key, whatever expiry or other parts follow it in the name.
     */
    public void Remove(String key){
        try{
            final String fKey = key;

            File dir = new File(path);
            File[] FilesToDelete = dir.listFiles(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return name.startsWith(fKey + ".");
                }
            });

            if (FilesToDelete != null) {
                for (int fileIndex = 0; fileIndex < FilesToDelete.length; fileIndex++) {
                    TILog.d("FileCache:Remove[ " + FilesToDelete[fileIndex].getAbsolutePath() + " ]");
                    FilesToDelete[fileIndex].delete();
                }
            }
        }catch (Exception e){
            TILog.d("*** exception in FileCache:Remove: " + e.getMessage() + " [" + e.getStackTrace().toString() + "]");
        }
    }

    /**
     * Only acts when the total size is above the maximum, then deletes the oldest files until the
     * total is at or below maximum minus margin. Example: at 1,100,000 bytes with limits 1,024,000
     * and 256,000, it deletes until at most 768,000 remain.
     */
    public void Trim(){
        try{
            //the cache directory
            File dir = new File(path);
            File[] CacheDirectoryFiles = dir.listFiles();


            if (CacheDirectoryFiles != null) {

                long filesSize = 0;
                for (int fileIndex = 0; fileIndex < CacheDirectoryFiles.length; fileIndex++) {
                    filesSize += CacheDirectoryFiles[fileIndex].length();
                }
                if (filesSize> _maxCapacity) {//need to trim the cache

                    // Sorts by modification time in ascending order, so the oldest files come
                    // first.
                    Arrays.sort(CacheDirectoryFiles, new Comparator<File>() {
                        public int compare(File f1, File f2) {
                            long f1Time=f1.lastModified();
                            long f2Time=f2.lastModified();

                            return (f1Time == f2Time) ? 0 : ((f1Time > f2Time) ? 1 : -1);
                        }
                    });
                    //first Remove by timestamp = the oldest first

                    long sizeLimit = _maxCapacity - _capacityMargin;
                    for (int fileIndex = 0; fileIndex < CacheDirectoryFiles.length; fileIndex++) {

                        //exit the loop if the cache file is now less than the required capacity
                        if (filesSize<= sizeLimit) break;
                        //remove the cache file

                        String filename= CacheDirectoryFiles[fileIndex].getName();

                        //extract the key from the file name
                        String[] cachefileParts = filename.split("\\.");

                        //adjust the cache size
                        long fileSize = CacheDirectoryFiles[fileIndex].length();
                        // saveCacheValue keeps one file per key, so this file's size matches what
                        // Remove deletes by its key.
                        filesSize -= fileSize;
                        //Remove the cache item from the cache handler
                        Remove(cachefileParts[0]);
                    }


                }
            }
        }catch (Exception e){
            TILog.d("*** exception in FileCache:Trim: " + e.getMessage() + " [" + e.getStackTrace().toString() + "]");
        }
    }


}
