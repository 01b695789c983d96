/*
 * Shows the support preference screen from the app_support_preferences XML, which is added after
 * super.onCreate has set up the fragment.
 */
package com.solbetor.finder.fragments.settings;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.Fastop.finder.R;

public class AppSupportFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.app_support_preferences);
    }
}
