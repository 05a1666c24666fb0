// Stand-in for the Baidu map SDK (not served by any registry): only the members this app calls.
package com.baidu.mapapi.map;

/**
 * A map marker image. The app only declares a field of this type and never fills it.
 */
public class BitmapDescriptor {
}
