/*
 * Fetches this device's social media status from the server and builds share links for it.
 * requestStatus sends one query to "socialmedia/status" with the device id and device type, then
 * passes the reply to the listener: success goes to onStatusReceived, and both a server failure
 * and a connection failure go to onStatusFailed. The activity provides the device data, the device
 * type string and the handler the query is given. The static helpers read app-wide state instead:
 * one scans the social media list of the stored init response, the other adds device and network
 * parameters to a base URL.
 */
package com.solbetor.finder.helpers;

import com.Fastop.finder.R;
import com.solbetor.finder.application.GBApplication;
import com.solbetor.finder.api.ApiQuery;
import com.solbetor.finder.entities.queries.requests.BaseRequest;
import com.solbetor.finder.entities.queries.responses.BaseResponse;
import com.solbetor.finder.entities.queries.responses.payloads.BasePayload;
import com.solbetor.finder.entities.queries.responses.payloads.InitPayload;
import com.solbetor.finder.entities.queries.responses.wrappers.SocialMediaUpdateStatusResponse;
import com.solbetor.finder.entities.unsorted.SocialMedia;
import com.solbetor.finder.listeners.GamesResultListener;
import com.solbetor.finder.screens.StandardActivity;

import android.os.Handler;

public class SocialMediaHelper
{
    /**
     * Told the device's social media status once the server answers.
     */
    public interface SocialMediaListener
    {
        void onStatusReceived( SocialMediaUpdateStatusResponse res );

        void onStatusFailed( SocialMediaUpdateStatusResponse status );
    }

    private final SocialMediaListener listener;

    private final StandardActivity activity;

    public SocialMediaHelper( SocialMediaListener listener, StandardActivity activity )
    {
        this.listener = listener;
        this.activity = activity;
    }

    /**
     * Asks the server for this device's social media status: onStatusReceived() of the listener gets the
     * answer, onStatusFailed() an error or no answer.
     */
    public void requestStatus()
    {
        BaseRequest request = new BaseRequest( activity.getAppState().getAppData().getDeviceId( activity ), activity.getString( R.string.device_type ) );
        // Key 0 is handed back to every callback, but none of them reads it.
        new ApiQuery<>( 0, "socialmedia/status", request, SocialMediaUpdateStatusResponse.class ).send( new GamesResultListener()
        {
            @Override
            public void onSuccess( int key, BaseResponse<? extends BasePayload> res )
            {
                listener.onStatusReceived( (SocialMediaUpdateStatusResponse) res );
            }

            @Override
            public void onFailure( int key, BaseResponse<? extends BasePayload> res )
            {
                listener.onStatusFailed( (SocialMediaUpdateStatusResponse) res );
            }

            @Override
            public void onConnectionFailed( int key, BaseResponse<? extends BasePayload> res, ApiQuery<? extends BasePayload, ? extends BaseRequest> query )
            {
                // A connection failure is reported the same way as a server error, so the listener
                // cannot tell them apart.
                listener.onStatusFailed( (SocialMediaUpdateStatusResponse) res );
            }

            @Override
            public Handler getHandler()
            {
                // The query gets the activity's handler, so the listener's callbacks are tied to
                // that activity's handler.
                return activity.getHandler();
            }
        } );
    }

    /**
     * Returns the first entry in the init response payload whose id matches, or null if none does.
     */
    public static SocialMedia findSocialMediaById( int id )
    {
        SocialMedia media = null;
        // Requires the init response to be loaded already and its payload to be an InitPayload, or
        // the cast fails.
        InitPayload payload = (InitPayload) GBApplication.getInstance().getAppData().initResponse.getPayload();

        // This is a linear scan that stops at the first match, so any later entry with the same id
        // is ignored.
        for ( SocialMedia socialMedia : payload.getSocialMedia() )
        {
            if ( socialMedia.getId() == id )
            {
                media = socialMedia;
                break;
            }
        }

        return media;
    }

    /**
     * For example, passing base B and network 3 gives
     * B?device_id=…&device_type_id=…&gas_network_id=…&social_network=3&OpenStoreOpenExternally=true.
     */
    public static String buildShareUrl( String baseUrl, int socialNetworkId )
    {
        GBApplication app = GBApplication.getInstance();

        StringBuilder sb = new StringBuilder();
        // The base URL should not already carry a query string, since a "?" is appended right
        // after it.
        sb.append( baseUrl );
        // The device id and device type come from the application object, not from an activity, so
        // this works without a screen.
        sb.append( "?device_id=" ).append( app.getAppData().getDeviceId( app ) );
        sb.append( "&device_type_id=" ).append( app.getString( R.string.device_type ) );
        sb.append( "&gas_network_id=" ).append( app.getSettings().getGasNetworkId() );
        sb.append( "&social_network=" ).append( socialNetworkId );
        sb.append( "&OpenStoreOpenExternally=true" );
        return sb.toString();
    }
}
