/*
 * Declares no fields or methods, so instances carry no state of their own.
 */
package com.taldetix.bean;

public class Service {
}
