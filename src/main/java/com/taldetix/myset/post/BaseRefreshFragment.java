/*
 * Abstract Fragment that declares both OnRefreshStartListener and OnLoadMoreStartListener but
 * implements neither, leaving their methods to subclasses.
 */
package com.taldetix.myset.post;

import android.app.Fragment;

import com.taldetix.widget.RefreshViewEX.OnLoadMoreStartListener;
import com.taldetix.widget.RefreshViewEX.OnRefreshStartListener;

public abstract class BaseRefreshFragment extends Fragment implements
		OnRefreshStartListener, OnLoadMoreStartListener {
	
}
