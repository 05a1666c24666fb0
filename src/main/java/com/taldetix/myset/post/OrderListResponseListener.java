/*
 * Turns a JSON order page from the server into list updates on its PostListFragment. A null body,
 * a body Gson parses to null, or code -1 marks the pull-to-refresh as failed. Code 1 clears the
 * adapter on the first page, records hasMore and advances the fragment's page counter. It then
 * appends the returned orders, or marks the loading view empty when none came back.
 */
package com.taldetix.myset.post;

import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.taldetix.bean.OrderInfo;
import com.taldetix.bean.OrderResult;
import com.taldetix.model.mine.OrderModel;
import com.taldetix.widget.LoadingView;

import java.util.ArrayList;

/**
 * Response Listener for post list
 */
class OrderListResponseListener implements Response.Listener<String>{

    final PostListFragment fragment;

    OrderListResponseListener(PostListFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onResponse(String response) {
        if (response == null){
            this.fragment.listView.setRefreshFail("加载失败");
            this.fragment.loadingView.setLoadingState(LoadingView.STATE_FAILED);
        }else{
            Gson gson=new Gson();
            OrderModel postPage=gson.fromJson(response,OrderModel.class);
            if (postPage==null) {
                this.fragment.listView.setRefreshFail("加载失败");
                this.fragment.loadingView.setLoadingState(LoadingView.STATE_FAILED);
            } else {
                if (postPage.getCode() == 1) {
                    OrderResult orderResult=postPage.getResults();
                    // Page 1 means a fresh load or refresh, so old rows are removed before the new
                    // ones are appended.
                    if (this.fragment.page == 1) {
                        this.fragment.adapter.clearOrders();
                        this.fragment.adapter.notifyDataSetChanged();
                    }
                    this.fragment.hasMore = orderResult.isHasmore();
                    if (this.fragment.hasMore) {
                        // The counter moves only while the server reports more; page 1 with
                        // hasmore true becomes 2 for the next load-more request, otherwise it
                        // stays where it is.
                        this.fragment.page++;
                        this.fragment.listView.o();
                    } else {
                        this.fragment.listView.q();
                    }
                    ArrayList<OrderInfo> postResults = orderResult.getPosts();
                    // An empty page sets STATE_EMPTY, while a non-empty one reports success and is
                    // appended after the rows the adapter already holds.
                    if (postResults==null||postResults.size()==0){
                        this.fragment.listView.setRefreshFail("加载失败");
                        this.fragment.loadingView.setLoadingState(LoadingView.STATE_EMPTY);
                    }else {
                        this.fragment.listView.setRefreshSuccess("加载成功");
                        this.fragment.loadingView.setLoadingState(LoadingView.STATE_LOADED);
                        this.fragment.adapter.addOrders(postResults);
                        this.fragment.adapter.notifyDataSetChanged();
                    }
                } else if (postPage.getCode() == -1) {
                    this.fragment.listView.setRefreshFail("加载失败");
                    Toast.makeText(this.fragment.getActivity(), postPage.getReasons(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
