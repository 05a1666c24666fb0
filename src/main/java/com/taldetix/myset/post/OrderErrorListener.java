package com.taldetix.myset.post;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taldetix.util.ToastUtil;

/**
 * Error listener for post list
 */
class OrderErrorListener implements Response.ErrorListener{

    final PostListFragment fragment;

    OrderErrorListener(PostListFragment fragment){
        this.fragment=fragment;
    }

    /**
     * A network error only shows its message. The list and loading views keep their current state.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.show(this.fragment.getActivity(), error.getMessage());
    }

}
