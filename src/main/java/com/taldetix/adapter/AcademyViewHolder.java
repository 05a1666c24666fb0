/*
 * Plain holder for one row's name text and icon views, tied to the AcademyAdapter passed in.
 */
package com.taldetix.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class AcademyViewHolder {

    final AcademyAdapter adapter;
    public TextView nameText;
    public ImageView iconView;

    public AcademyViewHolder(AcademyAdapter academyAdapter) {
        this.adapter = academyAdapter;
    }

}
