/*
 * Implements aa by forwarding its a() callback to the fragment's loadMore method.
 */
package com.taldetix.myset.post;

import com.zrc.widget.aa;

/**
 * Listener when more posts needed
 */
class PostListLoadMoreListener implements aa{

    final PostListFragment fragment;

    PostListLoadMoreListener(PostListFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void a() {
        fragment.loadMore();
    }
}
