/*
 * Passes the topic at the stored position, looked up in the pager adapter's list when tapped
 * rather than when bound, to openTopicDetail.
 */
package com.taldetix.adapter;

import android.view.View;

class BannerClickListener implements View.OnClickListener {
    final TopicBannerPagerAdapter adapter;
    final int position;

    BannerClickListener(TopicBannerPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.openTopicDetail(adapter.topics.get(position));
    }
}
