/*
 * Builds the games flow dialogs with one shared title and looks up their texts by resource name at
 * run time. createYesNoDialog returns a builder that the caller finishes and shows.
 * showMessageDialog shows its dialog at once and returns it.
 */
package com.solbetor.finder.helpers.dialogs;

import android.content.Context;

import com.Fastop.finder.R;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solbetor.finder.application.GBApplication;

/**
 * The loyalty card dialogs of the games flow. Their texts are string resources named by the
 * dialog's key: the key itself for the content, key_positive and key_negative for the buttons.
 */
public class VegasDialogHelper {
    /** A yes/no card dialog, to be given its content and callbacks. */
    public static MaterialDialog.Builder createYesNoDialog(Context context) {
        // Nothing is shown here; the caller adds the content and the callbacks and then calls
        // show.
        return new MaterialDialog.Builder(context)
                .title(R.string.vegas_dialog_title)
                .positiveText(R.string.vegas_dialog_yes)
                .negativeText(R.string.vegas_dialog_no);
    }

    /** Shows a dialog with the content and an OK button. */
    public static MaterialDialog showMessageDialog(String content, Context context) {
        return new MaterialDialog.Builder(context)
                .title(R.string.vegas_dialog_title)
                .content(content)
                .positiveText(android.R.string.ok)
                .show();
    }

    public static String getContent(String key) {
        return text(key);
    }

    public static String getPositiveText(String key) {
        // For the key "join" this reads the string resource named join_positive.
        return text(key + "_positive");
    }

    public static String getNegativeText(String key) {
        return text(key + "_negative");
    }

    private static String text(String name) {
        GBApplication app = GBApplication.getInstance();
        // getIdentifier returns 0 for an unknown name, and getString(0) then throws
        // Resources.NotFoundException. The texts come from the application instance, so no Context
        // is needed.
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }
}
