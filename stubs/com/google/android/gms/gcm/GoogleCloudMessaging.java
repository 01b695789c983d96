/*
 * Stand-in for Google Cloud Messaging (play-services-gcm is not served here): only the members
 * the app calls. A message's type is the intent's "message_type" extra; without one it is a data
 * message, as GCM delivers it.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

public class GoogleCloudMessaging {
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";

    public static GoogleCloudMessaging getInstance(Context context) {
        // Builds a new object on each call, unlike the library, which returns one shared instance.
        return new GoogleCloudMessaging();
    }

    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type == null ? MESSAGE_TYPE_MESSAGE : type;
    }
}
