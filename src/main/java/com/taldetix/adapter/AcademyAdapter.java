/*
 * Supplies Academy records to a grid, one category_grid_item view per academy, showing only the
 * academy name. The list is null until the first addAcademies call or the two-argument
 * constructor, and getCount reports 0 while it is null. Rows reuse an AcademyViewHolder kept as
 * the view's tag.
 */
package com.taldetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldetix.R;
import com.taldetix.bean.Academy;

import java.util.ArrayList;

public class AcademyAdapter extends BaseAdapter {
    /**
     * Public, so callers can read the context and the list directly.
     */
    public Context context;
    public ArrayList<Academy> academies;
    public AcademyAdapter(Context context) {
        this.context=context;
    }
    public AcademyAdapter(Context context,ArrayList<Academy> academies) {
        this.context=context;
        this.academies=academies;
    }
    public Academy getAcademy(int position){
        return academies.get(position);
    }
    /**
     * Appends to the list and creates it on first use. No notifyDataSetChanged is called here.
     */
    public void addAcademies(ArrayList<Academy> academies){
        if(this.academies==null){
            this.academies=new ArrayList<Academy>();
        }
        this.academies.addAll(academies);
    }
    @Override
    public int getCount() {
        return academies==null ? 0:academies.size();
    }

    @Override
    public Object getItem(int position) {
        return getAcademy(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AcademyViewHolder holder = null;
        // A fresh view is inflated and its children are stored in a holder; a recycled view gets
        // them back from its tag.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.category_grid_item, null);
            holder  =new AcademyViewHolder(AcademyAdapter.this);
            convertView.setTag(holder);
            holder.nameText=(TextView)convertView.findViewById(R.id.category_item_label);
            holder.iconView=(ImageView)convertView.findViewById(R.id.category_item_icon);

        }else{
            holder=(AcademyViewHolder)convertView.getTag();
        }
        // Only the name text is set; iconView is looked up but keeps whatever the layout draws.
        holder.nameText.setText(academies.get(position).getAcademy_name());
        return convertView;
    }
}
