/*
 * Grid dialog that lets the user pick a channel to publish in. initView inflates the layout,
 * attaches a PublishItemAdapter to the grid, fills it with nine fixed items through loadChannels
 * and routes the close button and item clicks to this class. Picking an item packs its channel id,
 * category id and title into a Bundle and either hands it to a SubmitPublishDialog or starts
 * PublishActivity with it, dismissing this dialog in both cases.
 */
package com.taldetix.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taldetix.R;
import com.taldetix.adapter.PublishItemAdapter;
import com.taldetix.bean.PublishItem;
import com.taldetix.common.PublishActivity;
import com.taldetix.util.PreferencesHelper;

/**
 * 模板选择dialog
 */
public class PublishChannelDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View contentView;
    private LinearLayout root;
    private GridView gridView;
    private ImageView closeButton;
    private PublishItemAdapter adapter;
    private Context context;

    public PublishChannelDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    /**
     * Each item gets two drawables, a title and two numbers that onItemClick later reads back
     * through getChannelId and getCategoryId. Grid order follows the order of the addItem calls,
     * and the adapter is notified once, after all nine are added.
     */
    private void loadChannels() {
        PublishItem tucaoItem = new PublishItem(new int[]{R.drawable.channel_wantitbuyit, R.drawable.channel_wantitbuyit_on}, "兔槽", 2, 0);
        PublishItem tradeItem = new PublishItem(new int[]{R.drawable.publish_item_trade_off, R.drawable.publish_item_trade_on}, "交易", 1, 0);
        PublishItem internItem = new PublishItem(new int[]{R.drawable.publish_item_intern_off, R.drawable.publish_item_intern_on}, "实习", 4, 38);
        PublishItem fulltimeJobItem = new PublishItem(new int[]{R.drawable.publish_item_fulltime_job_off, R.drawable.publish_item_fulltime_job_on}, "工作", 4, 39);
        PublishItem businessItem = new PublishItem(new int[]{R.drawable.publish_item_business_off, R.drawable.publish_item_business_on}, "创业", 4, 40);
        PublishItem studyAbroadItem = new PublishItem(new int[]{R.drawable.publish_item_study_abroad_off, R.drawable.publish_item_study_abroad_on}, "留学", 4, 41);
        PublishItem purchaseItem = new PublishItem(new int[]{R.drawable.publish_item_purchase_off, R.drawable.publish_item_purchase_on}, "代购", 4, 43);
        PublishItem activityItem = new PublishItem(new int[]{R.drawable.publish_item_activity_off, R.drawable.publish_item_activity_on}, "活动", 4, 44);
        PublishItem bulletinBoardItem = new PublishItem(new int[]{R.drawable.publish_item_bulletin_board_off, R.drawable.publish_item_bulletin_board_on}, "公告板", 4, 47);
        adapter.addItem(tucaoItem);
        adapter.addItem(tradeItem);
        adapter.addItem(internItem);
        adapter.addItem(fulltimeJobItem);
        adapter.addItem(businessItem);
        adapter.addItem(studyAbroadItem);
        adapter.addItem(purchaseItem);
        adapter.addItem(activityItem);
        adapter.addItem(bulletinBoardItem);
        adapter.notifyDataSetChanged();
    }

    private void initView(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.home_fragment_dialog, null);
        root = (LinearLayout) contentView.findViewById(R.id.dialog_root_view);
        // Created and set on the grid before loadChannels fills it.
        adapter = new PublishItemAdapter(context);
        gridView = (GridView) contentView.findViewById(R.id.publish_grid_view);
        gridView.setAdapter(adapter);
        closeButton = (ImageView) contentView.findViewById(R.id.item_dismiss);
        closeButton.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
        loadChannels();
        setContentView(contentView);
    }

    @Override
    public void onClick(View v) {
        // Only the close button is routed here; any other id falls to default and does nothing.
        switch (v.getId()) {
            case R.id.item_dismiss:
                this.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter in the order loadChannels added the items.
        PublishItem item = this.adapter.getPublishItem(position);
        Bundle bundle = new Bundle();
        bundle.putInt("channelId", item.getChannelId());
        bundle.putInt("categoryId", item.getCategoryId());
        bundle.putString("title", item.getTitle());
        //判断学生认证
        if (id == 1 && PreferencesHelper.getInstance(context).getString("student_verified").equals("0")) {
            // This dialog closes before the follow-up dialog opens with the same Bundle.
            this.dismiss();
            SubmitPublishDialog dialog = new SubmitPublishDialog(context, R.style.MyDialogStyle);
            dialog.setBundle(bundle);
            dialog.show();
        } else {
            Intent intent = new Intent();
            intent.setClass(this.context, PublishActivity.class);
            intent.putExtras(bundle);
            // The Bundle becomes the Intent extras, so PublishActivity receives channelId,
            // categoryId and title.
            this.context.startActivity(intent);
            this.dismiss();
        }
    }
}
