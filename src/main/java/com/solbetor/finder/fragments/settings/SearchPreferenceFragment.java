/*
 * Shows the search preference screen from the search_preferences XML, which is added after
 * super.onCreate has set up the fragment.
 */
package com.solbetor.finder.fragments.settings;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.Fastop.finder.R;

public class SearchPreferenceFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.search_preferences);
    }
}
