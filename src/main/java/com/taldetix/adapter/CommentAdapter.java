/*
 * Adapts a list of PingLunInfo comments to rows of forum_detail_comment_item, inflating a row only
 * when none is recycled and caching its views in a CommentViewHolder kept as the row's tag.
 * Comments arrive in pages through addComments. lastPage remembers the most recent page so
 * removeLastPage can take it back out, for instance before that page is loaded again. getView
 * loads the avatar through Universal Image Loader and fills the floor, nickname, time,
 * relationship and content text from the comment.
 */
package com.taldetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.taldetix.R;
import com.taldetix.bean.PingLunInfo;
import com.taldetix.util.ApiUrls;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty for the context-only constructor. The list constructor replaces it with the
     * caller's list itself, so later adds and removes change that list too.
     */
    private ArrayList<PingLunInfo> comments = new ArrayList<PingLunInfo>();
    /**
     * Holds the most recent page list by reference, not as a copy.
     */
    private List<PingLunInfo> lastPage;
    private DisplayImageOptions imageOptions;

    public CommentAdapter(Context context,
                          ArrayList<PingLunInfo> commentInfos) {
        this.context = context;
        this.comments = commentInfos;
        if (lastPage != null) {
            lastPage.clear();
        }
        // The given list is both the content and the last page, so calling removeLastPage before
        // any addComments removes every comment.
        lastPage = commentInfos;
    }

    public CommentAdapter(Context context) {
        this.context = context;
        // Shows avatar_default while loading, for an empty URI and on failure, caches in memory
        // and on disk, and rounds corners with a 170 pixel radius.
        imageOptions = new DisplayImageOptions.Builder()

                .showImageOnLoading(R.drawable.avatar_default)
                .showImageForEmptyUri(R.drawable.avatar_default)
                .showImageOnFail(R.drawable.avatar_default).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)

                .displayer(
                        new RoundedBitmapDisplayer(
                                170))
                .build();
    }

    public PingLunInfo getComment(int position) {
        return comments.get(position);
    }

    /**
     * Removes every comment equal to an element of lastPage. lastPage must be set first, because
     * removeAll throws on a null collection.
     */
    public void removeLastPage() {
        if (comments != null) {
            comments.removeAll(lastPage);// 除去上一层
        }
    }

    public void addComments(List<PingLunInfo> commentInfos) {
        // A null page is ignored, and lastPage keeps the previous page.
        if (commentInfos != null) {
            comments.addAll(commentInfos);
            lastPage = commentInfos;
        }
    }

    public void clearComments() {
        if (comments != null) {
            // Only the comments are emptied; lastPage is left as it was.
            comments.clear();
        }

    }

    @Override
    public int getCount() {

        return comments.size();
    }

    @Override
    public Object getItem(int position) {

        return getComment(position);
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CommentViewHolder holder;

        if (convertView == null) {
            holder = new CommentViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(

                    R.layout.forum_detail_comment_item, null);
            holder.avatar = (ImageView) convertView
                    .findViewById(R.id.forum_detail_avartar);
            holder.floorText = (TextView) convertView.findViewById(R.id.forum_detail_subsection);
            holder.timeText = (TextView) convertView
                    .findViewById(R.id.forum_detail_comment_time);
            holder.nicknameText = (TextView) convertView
                    .findViewById(R.id.forum_detail_comment_nickname);
            holder.relationText = (TextView) convertView
                    .findViewById(R.id.forum_detail_comment_relation);
            holder.contentText = (TextView) convertView
                    .findViewById(R.id.forum_detail_comment_content);
            holder.badgeIcon = (ImageView) convertView
                    .findViewById(R.id.forum_detail_comment_release_name_small);
            convertView.setTag(holder);
        } else {

            holder = (CommentViewHolder) convertView.getTag();
        }
        PingLunInfo comment = getComment(position);

        // The stored avatar value is appended to AVATAR_BASE_URL; a failed load shows
        // avatar_default.
        ImageLoader.getInstance().displayImage(ApiUrls.AVATAR_BASE_URL + comment.getAvatar(),
                holder.avatar, imageOptions);
        // The floor label is the order followed by the 楼 suffix, so order 3 shows "3楼".
        holder.floorText.setText(comment.getOrder()
                + "楼");
        holder.nicknameText.setText(comment.getNickname());
        holder.timeText.setText(comment.getOption_time());
        holder.relationText.setText(comment.getRelationship());
        holder.contentText.setText(comment.getOption_content());

        return convertView;
    }

}
