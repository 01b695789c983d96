/*
 * Builds a vertical layout of a title and a button in code. The constructor is private, so create
 * is the only way to make one, and create adds the header to the parent before returning it.
 */
package com.solbetor.finder.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Fastop.finder.R;
import com.solbetor.finder.screens.StandardActivity;

/** The drawer's header: the app's name and a near-me button. */
public class HeaderView extends LinearLayout {
    private final Button nearMeButton;

    private HeaderView(StandardActivity activity, int screenId, View.OnClickListener listener) {
        super(activity);
        setOrientation(VERTICAL);
        TextView title = new TextView(activity);
        title.setText(R.string.app_name);
        addView(title);
        nearMeButton = new Button(activity);
        nearMeButton.setText(R.string.near_me);
        // The given listener receives the near-me taps; getNearMeButton lets callers reach the
        // button itself.
        nearMeButton.setOnClickListener(listener);
        // The near-me screen needs no button to itself.
        nearMeButton.setEnabled(screenId != 5);
        addView(nearMeButton);
    }

    public static HeaderView create(ViewGroup parent, int screenId, View.OnClickListener listener, StandardActivity activity) {
        HeaderView header = new HeaderView(activity, screenId, listener);
        parent.addView(header);
        return header;
    }

    public View getNearMeButton() {
        return nearMeButton;
    }
}
