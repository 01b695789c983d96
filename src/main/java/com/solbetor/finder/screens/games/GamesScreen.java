/*
 * The presenter is built in initViews, after the base class has set up the screen, and then drives
 * the flow. It is started once and resumed on every restart, and it gets the request code of each
 * returned result. It answers through GamesDialogCallback to show messages or close the screen.
 * hasDrawer keeps its default, so this screen has no drawer.
 */
package com.solbetor.finder.screens.games;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.solbetor.finder.games.GamesLinkPresenter;
import com.solbetor.finder.helpers.dialogs.ToastHelper;
import com.solbetor.finder.listeners.GamesDialogCallback;
import com.solbetor.finder.screens.StandardActivity;

/**
 * Signs the player in to the games. The intent's "request_code" (50 registers for the game of
 * "game_schedule_id") goes to the presenter; results of screens it started go back to it as
 * events.
 */
public class GamesScreen extends StandardActivity implements GamesDialogCallback {
    private GamesLinkPresenter presenter;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // 51 is used when the intent has no request_code extra.
        presenter = new GamesLinkPresenter(getIntent().getIntExtra("request_code", 51), this, this);
        presenter.start();
    }

    /** Routing repeats when the activity comes back, not on its first resume after start(). */
    @Override
    protected void onRestart() {
        super.onRestart();
        presenter.resume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code reaches the presenter; resultCode and data are not passed on.
        presenter.handleEvent(requestCode);
    }

    @Override
    public void showMessage(String message) {
        // Messages stay on screen for the long toast duration.
        ToastHelper.show(this, message, Toast.LENGTH_LONG);
    }

    @Override
    public void onFinished() {
        // Ending the sign-in finishes this screen.
        finish();
    }

    @Override
    public String getScreenTitle() {
        // Used as the toolbar title and as the screen name sent to the tracker.
        return "Games";
    }
}
