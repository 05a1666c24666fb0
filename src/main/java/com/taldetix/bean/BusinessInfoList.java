/*
 * Declares an empty class with no fields or methods.
 */
package com.taldetix.bean;

public class BusinessInfoList {
}
