package com.taldetix.application;

/**
 * Session flags shared by the login screens.
 */
public class AppSession {
	public static boolean loggedIn = false;
}
