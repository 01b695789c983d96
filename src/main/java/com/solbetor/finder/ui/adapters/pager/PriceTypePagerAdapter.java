/*
 * Before setStationDetails there are no pages. Afterwards each price type becomes a page holding
 * the prices whose feature id matches it, on a background colour taken from a style. Page data
 * goes through fragment arguments, so the pages need no reference back to the adapter.
 */
package com.solbetor.finder.ui.adapters.pager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbetor.finder.entities.queries.responses.payloads.StationDetailsPayload;
import com.solbetor.finder.entities.styledviewdata.StyledView;
import com.solbetor.finder.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/** A page per price type of the station, titled with the type's name. */
public class PriceTypePagerAdapter extends FragmentPagerAdapter {
    private StationDetailsPayload stationDetails;
    private int background;

    public PriceTypePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /** The page background comes from the "StationFuelList" style when there is one. */
    public void setStationDetails(StationDetailsPayload stationDetails, List<StyledView> styles) {
        this.stationDetails = stationDetails;
        StyledView style = ViewUtils.findStyle(styles, "StationFuelList");
        // Colour 0 is read only when the style exists and its list is non-null and non-empty;
        // otherwise the background is 0, which as an Android colour int is fully transparent.
        background = style == null || style.getColours() == null || style.getColours().isEmpty() ? 0 : style.getColours().get(0).getNormal();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero until details are set, so the pager asks for no pages before then.
        return stationDetails == null ? 0 : stationDetails.getPriceTypes().size();
    }

    @Override
    public Fragment getItem(int position) {
        // With price types [id 3] and prices [(3, "1.50"), (4, "1.60")], the page at position 0
        // gets ["1.50"].
        int featureId = stationDetails.getPriceTypes().get(position).getFeatureId();
        ArrayList<String> prices = new ArrayList<>();
        for (StationDetailsPayload.Price price : stationDetails.getPrices()) {
            if (price.getFeatureId() == featureId) prices.add(price.getPrice());
        }
        // Arguments survive when the fragment manager recreates the fragment, which constructor
        // parameters would not.
        Bundle args = new Bundle();
        args.putStringArrayList("prices", prices);
        args.putInt("background", background);
        PricesFragment page = new PricesFragment();
        page.setArguments(args);
        return page;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the same position order as getItem, so each title matches its page.
        return stationDetails.getPriceTypes().get(position).getName();
    }

    /** The prices of one type, a line each. */
    public static class PricesFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout list = new LinearLayout(getActivity());
            list.setOrientation(LinearLayout.VERTICAL);
            // The colour is 0 when the adapter found no style colour.
            list.setBackgroundColor(getArguments().getInt("background"));
            for (String price : getArguments().getStringArrayList("prices")) {
                TextView line = new TextView(getActivity());
                line.setText(price);
                list.addView(line);
            }
            return list;
        }
    }
}
