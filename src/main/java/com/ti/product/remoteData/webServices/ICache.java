package com.ti.product.remoteData.webServices;

//this interface defines the methods, a cache is suppose to implement
public interface ICache<K, V> {
    /**
     * Get returns null when nothing is stored under the key.
     */
    public V	Get(K key);
    public void Put(K key,  V value);
    public void	Clear();
    public void	Remove(K key);
    public void Trim();
}
