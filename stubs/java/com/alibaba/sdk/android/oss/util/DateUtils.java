// Stand-in for the OSS SDK's helper class of the same name: HTTP dates, writing a response body to
// a file and checking an upload's MD5 against the ETag the server answers.
package com.alibaba.sdk.android.oss.util;

import com.alibaba.sdk.android.oss.model.OSSException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;

public class DateUtils {

    /**
     * RFC 1123 date in GMT, e.g. "Tue, 03 Jun 2025 08:01:02 GMT".
     */
    public static String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date);
    }

    /**
     * Sets the request's Date header to now (replacing any earlier one).
     */
    public static void addDateHeader(HttpRequest request) {
        request.setHeader("Date", formatDate(new Date()));
    }

    /**
     * Copies the stream to the file (created with its folders, or overwritten) and closes both.
     */
    public static void writeToFile(InputStream input, String path) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        OutputStream output = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
        } finally {
            output.close();
            input.close();
        }
    }

    /**
     * Compares the MD5 of the bytes sent (hex) with the response's ETag (quotes and case ignored).
     *
     * @throws OSSException when the ETag is missing or differs
     */
    public static void verifyMd5(String bucketName, String objectKey, MessageDigest md,
            HttpResponse response) {
        StringBuilder hex = new StringBuilder();
        for (byte b : md.digest()) {
            hex.append(String.format("%02x", b & 0xff));
        }
        Header etag = response.getFirstHeader("ETag");
        String remote = etag == null ? null : etag.getValue().replace("\"", "");
        if (remote == null || !remote.equalsIgnoreCase(hex.toString())) {
            throw new OSSException(bucketName, objectKey, new IOException("MD5 check failed: sent "
                    + hex + ", server ETag " + remote));
        }
    }
}
