/*
 * Handles the topic header's reply string: a null body shows a fixed toast, otherwise Gson parses
 * it as a TopicModel.
 */
package com.taldetix.topic;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.taldetix.util.ToastUtil;
import com.taldetix.model.topic.header.TopicModel;

class TopicHeaderResponseListener implements Response.Listener<String> {

    final TopicHeaderView header;

    TopicHeaderResponseListener(TopicHeaderView header) {
        this.header = header;
    }

    @Override
    public void onResponse(String response) {
        Log.v("topicView", "" + response);
        if (null == response) {
            ToastUtil.show(header.context, "服务器数据异常");
        } else {
            Gson gson = new Gson();
            TopicModel topicModel = gson.fromJson(response, TopicModel.class);
            int code = topicModel.getCode();
            // Only code 1 counts as success and hands the model to showData; any other code shows
            // the server's reasons text instead.
            if (code == 1) {
                header.showData(topicModel);
            } else {
                ToastUtil.show(header.context, topicModel.getReasons());
            }
        }
    }
}
