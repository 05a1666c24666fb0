// Stand-in for the OSS SDK's redirect handler: never follows a redirect, so 3xx answers reach the
// caller as they are.
package com.alibaba.sdk.android.oss.model;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.RedirectHandler;
import org.apache.http.protocol.HttpContext;

@SuppressWarnings("deprecation")
public class NoRedirectHandler implements RedirectHandler {

    @Override
    public boolean isRedirectRequested(HttpResponse response, HttpContext context) {
        return false;
    }

    @Override
    public URI getLocationURI(HttpResponse response, HttpContext context) {
        return null;
    }
}
