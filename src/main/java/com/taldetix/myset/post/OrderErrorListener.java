package com.taldetix.myset.post;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taldetix.util.ToastUtil;
import com.taldetix.widget.LoadingView;

/**
 * Error listener for post list
 */
class OrderErrorListener implements Response.ErrorListener{

    final PostListFragment fragment;

    OrderErrorListener(PostListFragment fragment){
        this.fragment=fragment;
    }

    /**
     * A network error shows its message, ends a running pull-to-refresh and sets loading state 0.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.show(this.fragment.getActivity(), error.getMessage());
        this.fragment.listView.setRefreshFail("加载失败");
        this.fragment.loadingView.setLoadingState(LoadingView.STATE_FAILED);
    }

}
