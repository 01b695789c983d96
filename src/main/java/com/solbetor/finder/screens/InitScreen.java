/*
 * On create it shows a loading text and sends the init query with the device id and the device
 * type string. When an answer with INIT_KEY arrives, it stores the response in the app data, reads
 * the styles again, switches to the ready text and rebuilds the drawer, in that order. A failure
 * or a lost connection is handled by the base class alone, so the loading text stays.
 */
package com.solbetor.finder.screens;

import android.os.Bundle;
import android.widget.TextView;

import com.Fastop.finder.R;
import com.solbetor.finder.api.ApiQuery;
import com.solbetor.finder.entities.queries.requests.BaseRequest;
import com.solbetor.finder.entities.queries.responses.BaseResponse;
import com.solbetor.finder.entities.queries.responses.payloads.BasePayload;
import com.solbetor.finder.entities.queries.responses.wrappers.InitResponse;

/**
 * The launcher: asks the server for the init data, keeps it in the session and builds the
 * drawer from it.
 */
public class InitScreen extends StandardActivity {
    /**
     * The key this screen's init query carries, used in onSuccess to recognise its answer.
     */
    private static final int INIT_KEY = 1;

    private TextView status;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        status = new TextView(this);
        status.setText(R.string.init_loading);
        scrollView.addView(status);
        BaseRequest request = new BaseRequest(getAppState().getAppData().getDeviceId(this), getString(R.string.device_type));
        // The screen passes itself as the listener, so the answer comes back through onSuccess and
        // the other GamesResultListener methods.
        new ApiQuery<>(INIT_KEY, "init", request, InitResponse.class).send(this);
    }

    @Override
    public void onSuccess(int key, BaseResponse<? extends BasePayload> res) {
        // super hides any progress dialog before the key is checked.
        super.onSuccess(key, res);
        if (key == INIT_KEY) {
            getAppState().getAppData().initResponse = res;
            // The base onCreate read the styles before the init data existed, so they are read
            // again here.
            styles = getAppState().getAppData().getStyles();
            status.setText(R.string.init_ready);
            refreshDrawerMenu();
        }
    }

    @Override
    public boolean hasDrawer() {
        // True makes the base onCreate build and wrap this screen in the drawer.
        return true;
    }

    @Override
    public String getStyleId() {
        return "Init";
    }
}
