/*
 * Keeps custom metadata in a HashMap and lists it as key/value pairs with lowercased keys;
 * ObjectMetadata builds on it for request headers.
 */
package com.alibaba.sdk.android.oss.model;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对于每个Object，除了对应的有效数据之外，还可以携带一系列属性的集合。
 * 这部分属性是由以"x-oss-meta-"开头的键值对组成。比如：x-oss-meta-author: Alice 等
 * <p>
 * 用户使用userMetadata保存自定义的属性。
 * 
 */
public class UserMetadataHolder {

    /**
     * 用于存储用户拥有的所有属性
     */
    private Map<String, String> userMetadata = new HashMap<String, String>();

    /**
     * 向属性存储集合中put一个属性。一般以"x-oss-meta-"开头
     * @param key
     *            键值
     * @param value
     *            实际值
     */
    public void putUserMetadata(String key, String value) {
        // Keys are stored as given, so keys that differ only in case stay separate and come out as
        // two pairs with the same lowercased key.
        userMetadata.put(key, value);
    }

    /**
     * 获取当前属性存储集合中的所有键值对列表，键转为小写。
     * @return 当前属性存储集合中的所有键值对
     */
    public List<Pair<String, String>> getMetadataPairs() {
        // Builds a new list on each call, in HashMap iteration order, which is unspecified.
        List<Pair<String, String>> result = new ArrayList<Pair<String, String>>();

        for (String key : userMetadata.keySet()) {
            String value = userMetadata.get(key);
            result.add(new Pair<String, String>(key.toLowerCase(), value));
        }

        return result;
    }

    /**
     * 获取当前的属性存储集合
     * @return 当前的属性存储集合
     */
    public Map<String, String> getUserMetadata() {
        // Returns the live map, so changes made through it show up in getMetadataPairs.
        return userMetadata;
    }
}
