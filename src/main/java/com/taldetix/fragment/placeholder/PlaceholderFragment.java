/*
 * Extends the platform android.app.Fragment, not the support-library Fragment, and adds nothing.
 */
package com.taldetix.fragment.placeholder;

import android.app.Fragment;

public class PlaceholderFragment extends Fragment {
}
