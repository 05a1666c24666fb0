/*
 * Receives the string form of each image URI the picker records.
 */
package com.taldetix.photo;

public interface PhotoCallback {
    void onPathSelected(String photoPath);
}
