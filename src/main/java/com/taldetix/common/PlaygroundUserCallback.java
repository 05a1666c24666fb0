package com.taldetix.common;

import android.content.Context;

import com.google.gson.Gson;
import com.taldetix.bean.UserInfo;
import com.taldetix.model.mine.UserInfoModel;
import com.taldetix.util.PostRequestTask;

// 我要约场约定详情页获取帖主信息
class PlaygroundUserCallback extends PostRequestTask {

    final PlaygroundOrderDetailActivity activity;

    PlaygroundUserCallback(PlaygroundOrderDetailActivity activity, Context context) {
        super(context);
        this.activity=activity;
    }
    /**
     * Stores the owner's device token in ownerDeviceToken. Any failure leaves ownerDeviceToken
     * unchanged, and the publish callback fills it from the post if it is still empty.
     */
    @Override
    public void onResult(String result) {
        if(result!=null) {
            Gson gson=new Gson();
            UserInfoModel model=gson.fromJson(result, UserInfoModel.class);
            if(model!=null&&model.getCode()==1) {
                UserInfo owner=model.getResults();
                activity.ownerDeviceToken = owner.getDevice_token();
            }
        }
    }
}
