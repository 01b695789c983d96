package com.solbetor.finder.util;

import com.Fastop.finder.R;
import com.solbetor.finder.application.GBApplication;
import com.solbetor.finder.entities.queries.responses.payloads.InitPayload;
import com.solbetor.finder.entities.unsorted.SocialMedia;

public class SocialMediaHelper
{
    /**
     * Returns the first entry in the init response payload whose id matches, or null if none does.
     */
    public static SocialMedia findSocialMediaById( int id )
    {
        SocialMedia media = null;
        InitPayload payload = (InitPayload) GBApplication.getInstance().getAppData().initResponse.getPayload();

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

    public static String buildShareUrl( String baseUrl, int socialNetworkId )
    {
        GBApplication app = GBApplication.getInstance();

        StringBuilder sb = new StringBuilder();
        // The base URL should not already carry a query string, since a "?" is appended right
        // after it.
        sb.append( baseUrl );
        sb.append( "?device_id=" ).append( app.getAppData().getDeviceId( app ) );
        sb.append( "&device_type_id=" ).append( app.getString( R.string.device_type ) );
        sb.append( "&gas_network_id=" ).append( app.getSettings().getGasNetworkId() );
        sb.append( "&social_network=" ).append( socialNetworkId );
        sb.append( "&OpenStoreOpenExternally=true" );
        return sb.toString();
    }
}
