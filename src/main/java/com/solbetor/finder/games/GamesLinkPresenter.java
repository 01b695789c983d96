/*
 * Drives the games sign-in flow for a StandardActivity. start() calls completeSetup at once when
 * already signed in, and otherwise picks a dialog or a route from the login type read at
 * construction. routeByLoginType prepares credentials in a way that depends on the current login
 * type and then calls completeSetup, which shows progress and starts a FetchSocialMediaTask with
 * this presenter as its result listener. Task results come back through onSuccess and onFailure
 * and are dispatched by key: an auth result stores the game user and either registers a scheduled
 * game or finishes. An auth failure is kept in pendingResponse until a social-media status
 * callback shows it in an error dialog.
 */
package com.solbetor.finder.games;

import android.app.Activity;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Toast;

import com.Fastop.finder.R;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solbetor.finder.GameNavigator;
import com.solbetor.finder.api.ApiQuery;
import com.solbetor.finder.api.tasks.FetchSocialMediaTask;
import com.solbetor.finder.api.tasks.GameRegistrationTask;
import com.solbetor.finder.application.AppSettings;
import com.solbetor.finder.application.GBApplication;
import com.solbetor.finder.entities.games.GameEntry;
import com.solbetor.finder.entities.queries.requests.BaseRequest;
import com.solbetor.finder.entities.queries.responses.BaseResponse;
import com.solbetor.finder.entities.queries.responses.payloads.BasePayload;
import com.solbetor.finder.entities.queries.responses.payloads.InitPayload;
import com.solbetor.finder.entities.queries.responses.wrappers.GameByIdResponse;
import com.solbetor.finder.entities.queries.responses.wrappers.GamesAuthenticateResponse;
import com.solbetor.finder.entities.queries.responses.wrappers.SocialMediaUpdateStatusResponse;
import com.solbetor.finder.events.NotificationEvents;
import com.solbetor.finder.events.models.messages.NotificationMessage;
import com.solbetor.finder.helpers.GameAccountHelper;
import com.solbetor.finder.helpers.SocialMediaHelper;
import com.solbetor.finder.helpers.dialogs.ToastHelper;
import com.solbetor.finder.helpers.dialogs.VegasDialogHelper;
import com.solbetor.finder.listeners.GamesDialogCallback;
import com.solbetor.finder.listeners.GamesResultListener;
import com.solbetor.finder.screens.StandardActivity;
import com.solbetor.finder.util.HashHelper;
import com.solbetor.finder.util.TextUtils;

import de.greenrobot.event.EventBus;

public class GamesLinkPresenter implements SocialMediaHelper.SocialMediaListener, GamesResultListener {
    private GamesDialogCallback listener;
    private GameNavigator navigator;
    /**
     * Built with this presenter as its listener, so onStatusReceived and onStatusFailed below are
     * its replies to requestStatus.
     */
    private SocialMediaHelper socialHelper;
    private StandardActivity activity;
    /**
     * Assigned only in onFailure for key 789000 and never cleared in this class, so each later
     * status callback shows the same error dialog again.
     */
    private BaseResponse<? extends BasePayload> pendingResponse;
    /**
     * Overwritten by the constructor. Only 50 takes the game-registration path in
     * handleAuthResponse; any other code is passed back through activity.getGameNavigator().
     */
    private int requestCode = 51;
    private int loginType;

    public GamesLinkPresenter(int requestCode, GamesDialogCallback callback, StandardActivity sa) {
        listener = callback;
        this.requestCode = requestCode;
        this.activity = sa;
        // A navigator owned by this presenter, separate from the one activity.getGameNavigator()
        // returns; the two are used for different results in handleAuthResponse.
        navigator = new GameNavigator(sa);
        // Read once here for checkAuthFlow, while routeByLoginType re-reads the login type on every
        // call, so a login type changed later only affects routing.
        loginType = getGbApplication().getSettings().getGamesLoginType();
        socialHelper = new SocialMediaHelper(this, sa);
    }

    //==START SECTION== Activity Lifecycle

    public void start() {
        // When GamesStateHelper.isSignedIn reports true, the dialogs and routing are skipped entirely.
        if (GamesStateHelper.isSignedIn(activity)) completeSetup();
        else checkAuthFlow();
    }

    /**
     * Routing runs again on every resume, so each call can store credentials and start another
     * fetch task, or finish the activity for a rules challenge id of -1.
     */
    public void resume() {
        routeByLoginType();
    }

    //==END SECTION== Activity Lifecycle

    //==START SECTION== Auth Flow

    private void completeSetup() {
        // Progress stays visible until finishGames or one of the status callbacks calls
        // hideProgress.
        activity.showProgress(activity.getAppState().getSettings().getSigningInText());
        fetchSocialMedia();
    }

    private void checkAuthFlow() {
        // A social login without a registered loyalty card gets the card dialog instead of
        // routing. Type 2 asks for a name and routes only from the dialog's positive button. Type
        // 4 only shows the rules and does not route here.
        if (GamesStateHelper.isSocialLogin(loginType)) {
            if (getGbApplication().getSettings().isLoyaltyCardRegistered()) {
                routeByLoginType();
            } else {
                showVegasDialog();
            }
        } else if (loginType == 2) {
            showRegistrationDialog();
        } else if (loginType == 4) {
            navigator.showRules();
        } else if (loginType == 3) {
            routeByLoginType();
        } else {
            routeByLoginType();
        }
    }

    private void routeByLoginType() {
        // The type is read fresh here, unlike the loginType field. A type matching none of the
        // branches ends the flow without completeSetup.
        int type = getGbApplication().getSettings().getGamesLoginType();
        if (GamesStateHelper.isSocialLogin(type)) {
            authenticateAndComplete();
        } else if (type == 2) {
            completeWithoutSocial();
        } else if (type == 3) {
            registerDevice();
        } else if (type == 4) {
            storeRules(GamesStateHelper.getRulesChallengeId(activity));
        }
    }

    private void authenticateAndComplete() {
        GameAccountHelper.storeSocialCredentials(activity);
        completeSetup();
    }

    private void completeWithoutSocial() {
        completeSetup();
    }

    private void registerDevice() {
        // The user name is the device value plus the device type string. The password wraps it in
        // a fixed prefix and suffix, then takes the upper-cased HashHelper.sha1 result, so the
        // same device always produces the same pair.
        String user = getGbApplication().getAppData().getDeviceId(activity) + "_" + activity.getString(R.string.device_type);
        String password = "SALT_PREFIX_" + user + "_SALT_SUFFIX";
        password = HashHelper.sha1(password, false).toUpperCase();
        GamesStateHelper.storeCredentials(activity, user, password);
        completeSetup();
    }

    private void storeRules(long challengeId) {
        // A challenge id of -1 stores nothing: the caller gets result code 51 with RESULT_OK, and
        // the activity finishes.
        if (challengeId == -1) {
            navigator.returnToCaller(51, Activity.RESULT_OK);
            activity.finish();
            return;
        }
        String user = Long.toString(challengeId);
        // The user name is just the challenge id, and the password also mixes in the device value,
        // device type and HashHelper.appHash().
        String password = "RULES_SALT_" + getGbApplication().getAppData().getDeviceId(activity) + "_" + activity.getString(R.string.device_type) + "_" + challengeId + "_" + HashHelper.appHash() + "_rules";
        password = HashHelper.sha1(password, false).toUpperCase();
        GamesStateHelper.storeCredentials(activity, user, password);
        completeSetup();
    }

    private void fetchSocialMedia() {
        new FetchSocialMediaTask(activity, this).execute();
    }

    private void registerGame(int scheduleId) {
        new GameRegistrationTask(scheduleId, activity, this).execute();
    }

    //==END SECTION== Auth Flow

    //==START SECTION== Auth Requests

    @Override
    public void onSuccess(final int key, BaseResponse<? extends BasePayload> res) {
        // Key 789000 carries an authentication response and key 9563543 carries a game lookup,
        // which opens the game before finishing. Every other key goes to the activity unchanged.
        if (key == 789000) handleAuthResponse((GamesAuthenticateResponse) res);
        else if (key == 9563543) {
            handleGameById((GameByIdResponse) res);
            finishGames();
        } else activity.onSuccess(key, res);
    }

    @Override
    public void onFailure(int key, BaseResponse<? extends BasePayload> res) {
        // The activity always sees the failure first. Response code 2 only shows the message and
        // skips the key handling, so pendingResponse is not set in that case; failures for other
        // keys get no further handling here.
        activity.onFailure(key, res);
        if (res.getResponseCode() == 2) {
            listener.showMessage(res.getMessage());
        } else {
            switch (key) {
                case 789000:
                    pendingResponse = res;
                    handleSocialError(res);
                    break;
                case 9563543:
                    // A failed game lookup still reports RESULT_OK and finishes the flow.
                    navigator.setResult(Activity.RESULT_OK);
                    finishGames();
                    break;
            }
        }
    }

    private void handleSocialError(BaseResponse<? extends BasePayload> res) {
        // Only the not-granted error starts a social-media request, but GamesStateHelper.clearSignIn runs
        // for every error routed here.
        if (res.getErrorCode() == BaseResponse.ErrorCodes.SOCIAL_MEDIA_NOT_GRANTED.getValue()) {
            activity.showPleaseWait();
            socialHelper.requestStatus();
        }
        GamesStateHelper.clearSignIn(activity);
    }

    @Override
    public void onConnectionFailed(int key, BaseResponse<? extends BasePayload> res, ApiQuery<? extends BasePayload, ? extends BaseRequest> query) {
        activity.onConnectionFailed(key, res, query);
    }

    private void handleAuthResponse(GamesAuthenticateResponse response) {
        ToastHelper.show(activity, response.getMessage(), Toast.LENGTH_LONG);
        // The game user id is stored together with the login type as read now from settings.
        GamesStateHelper.storeGameUser(activity, String.valueOf(response.getPayload().getGameUserId()), getGbApplication().getSettings().getGamesLoginType());
        int scheduleId = getGameScheduleId();
        // For example, with requestCode 50 and an intent extra game_schedule_id of 12,
        // registerGame(12) runs and finishGames is not called here. Without that extra the id is
        // -1, so the result is RESULT_OK and the flow finishes. With requestCode 51 the activity's
        // navigator gets setResult(51, null) instead.
        if (requestCode == 50) {
            if (scheduleId > 0) registerGame(scheduleId);
            else {
                navigator.setResult(Activity.RESULT_OK);
                finishGames();
            }
        } else {
            activity.getGameNavigator().setResult(requestCode, null);
            finishGames();
        }
    }

    /**
     * This is the shared end of the flow: it clears progress, tells the dialog callback, and posts
     * a Games notification that EventBus subscribers receive.
     */
    private void finishGames() {
        activity.hideProgress();
        listener.onFinished();
        EventBus.getDefault().post(new NotificationMessage(NotificationEvents.EventKind.Games));
    }

    private void handleGameById(GameByIdResponse response) {
        handleGameEntry(response.getPayload().getGame());
    }

    private void handleGameEntry(GameEntry entry) {
        navigator.openGame(entry);
    }

    //==END SECTION== Auth Requests

    //==START SECTION== Login Dialogs

    private void showNameDialog() {
        // A new GameNavigator opens settings with code 45; the navigator field is not used here.
        new GameNavigator(activity).openSettings(activity, 45);
    }

    private void showErrorDialog(final BaseResponse<? extends BasePayload> response) {
        // BadTokenException is swallowed, so if the window can no longer show the dialog, nothing
        // happens and the activity stays open.
        try {
            new MaterialDialog.Builder(activity)
                    .title(response.getMessageTitle())
                    .content(response.getMessage())
                    .positiveText(getAppSettings().getOkText())
                    .cancelable(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // The activity finishes before the caller result is sent; both always
                            // run on a positive click.
                            activity.finish();
                            navigator.returnToCaller(51, Activity.RESULT_OK);
                        }

                    })
                    .show();
        } catch (WindowManager.BadTokenException e) {
            //do nothing
        }
    }

    private void showRegistrationDialog() {
        new MaterialDialog.Builder(activity)
                .title("Enter name_Unstyled")
                .content("Please enter your user name._Unstyled")
                .cancelable(true)
                .input("", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Only nulls are checked, so an empty entry is stored as the user name
                        // too, always with the password "pass".
                        if (dialog != null && dialog.getInputEditText() != null && dialog.getInputEditText().getText() != null) {
                            String choice = dialog.getInputEditText().getText().toString();
                            GamesStateHelper.storeCredentials(activity, choice, "pass");
                            // routeByLoginType reads the type again; for type 2 it calls
                            // completeSetup without social credentials.
                            routeByLoginType();
                        }
                    }
                })
                .show();
    }

    private void showVegasDialog() {
        try {
            // Positive opens settings with code -2000 when the init payload has no loyalty
            // registration URL, and otherwise shows the registered dialog. Negative shows the
            // get-card message. Any exception while building or showing the dialog finishes the
            // activity.
            VegasDialogHelper.createYesNoDialog(activity).content(VegasDialogHelper.getContent("vegaseffectmainscreenhascarddialog")).
                    onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            if (TextUtils.isEmpty(activity.getInitPayload().getLoyaltyRegistrationWebViewUrl())) {
                                navigator.openSettings(activity, -2000);
                            } else {
                                showRegisteredDialog();
                            }

                        }
                    }).
                    onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            showGetCardDialog();
                        }
                    }).cancelable(false).show();
        } catch (Exception e) {
            activity.finish();
        }
    }

    private void showGetCardDialog() {
        // The message cannot be cancelled, and nothing in this class continues the flow after it.
        VegasDialogHelper.showMessageDialog(VegasDialogHelper.getContent("vegaseffectmainscreengetacarddialog"), activity).setCancelable(false);
    }

    private void showRegisteredDialog() {
        new MaterialDialog.Builder(activity).
                content(VegasDialogHelper.getContent("vegaseffectmainscreenregistereddialog")).
                positiveText(VegasDialogHelper.getPositiveText("vegaseffectmainscreenregistereddialog")).
                negativeText(VegasDialogHelper.getNegativeText("vegaseffectmainscreenregistereddialog")).
                onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The same settings code -2000 is used as in the Vegas dialog, so both
                        // paths land on one screen.
                        navigator.openSettings(activity, -2000);
                    }
                }).
                onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Negative opens the settings screen with code 45 by way of
                        // showNameDialog.
                        showNameDialog();
                    }
                }).
                cancelable(false).show();
    }

    //==END SECTION== Login Dialogs

    //==START SECTION== Helpers

    private GBApplication getGbApplication() {
        return activity.getAppState();
    }

    private AppSettings getAppSettings() {
        return getGbApplication().getSettings();
    }

    @Override
    public Handler getHandler() {
        return activity.getHandler();
    }

    private int getGameScheduleId() {
        // The result stays -1 when the intent has no extras or lacks the key, and
        // handleAuthResponse treats that as nothing to register.
        int scheduleId = -1;
        if (activity.getIntent().getExtras() != null) {
            scheduleId = activity.getIntent().getExtras().getInt("game_schedule_id", -1);
        }
        return scheduleId;
    }

    private void retryIfNotGranted() {
        if (!GamesStateHelper.isSignedIn(activity)) {
            routeByLoginType();
        }
    }

    /**
     * Event 11 retries only when GamesStateHelper.hasCredentials reports true. Events 1337 and 1338 retry only
     * while GamesStateHelper.isSignedIn reports false.
     */
    public void handleEvent(int e) {
        switch (e) {
            case 11:
                retryIfGranted();
                break;

            case 1337:
            case 1338:
                retryIfNotGranted();
                break;
        }
    }

    private void retryIfGranted() {
        // A retry stores the social credentials again and restarts completeSetup, which shows
        // progress and starts another fetch.
        if (GamesStateHelper.hasCredentials(activity)) authenticateAndComplete();
    }

    //==END SECTION== Helpers

    //==START SECTION== Social Interface

    @Override
    public void onStatusReceived(SocialMediaUpdateStatusResponse res) {
        activity.hideProgress();
        ((InitPayload) getGbApplication().getAppData().initResponse.getPayload()).setSocialMedia(res.getPayload().getSocialMedias());
        if (pendingResponse != null) showErrorDialog(pendingResponse);
    }

    @Override
    public void onStatusFailed(SocialMediaUpdateStatusResponse status) {
        activity.hideProgress();
        // status can be null here, so the toast appears only when there is a non-empty message;
        // the pending error dialog is shown either way.
        if (status != null && TextUtils.isNotEmpty(status.getMessage())) {
            ToastHelper.show(activity, status.getMessage());
        }
        if (pendingResponse != null) showErrorDialog(pendingResponse);
    }

    //==END SECTION== Social Interface

}
