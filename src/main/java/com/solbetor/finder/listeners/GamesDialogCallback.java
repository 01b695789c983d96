package com.solbetor.finder.listeners;

/** The screen that hosts the games sign-in. */
public interface GamesDialogCallback {
    /** Shows a message from the server to the user. */
    void showMessage(String message);

    /** The sign-in is over. */
    void onFinished();
}
