// Stand-in for the OSS SDK's record of the headers of the last response to a request.
package com.alibaba.sdk.android.oss.storage;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicNameValuePair;

public class ResponseMeta {
  private List<BasicNameValuePair> headerList = new ArrayList<BasicNameValuePair>();

  void setHeaders(Header[] headers) {
    List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
    for (Header header : headers) {
      list.add(new BasicNameValuePair(header.getName(), header.getValue()));
    }
    headerList = list;
  }

  public List<BasicNameValuePair> getHeaderList() {
    return headerList;
  }
}
