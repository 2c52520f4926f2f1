/*
 * Shows the detail screen for one venue loaded from the local database by id. newInstance puts the
 * id in the fragment arguments, onCreate loads the venue and its matching app view into the base
 * fragment's model and app-view state, and onCreateView inflates and binds the layout, applies the
 * app view's colors and calls bindVenue to fill the sections from that model. onCreate must
 * therefore run before onCreateView, which the fragment lifecycle guarantees. The embedded MapView
 * gets its lifecycle calls forwarded by hand from the matching fragment callbacks. The share menu
 * item sends the venue's share text and URL through a plain-text chooser.
 */
package com.evlalin.steden.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.api.CityAppDataHelper;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.data.AppViewDao;
import com.evlalin.steden.data.ImageRelation;
import com.evlalin.steden.data.OpeningHours;
import com.evlalin.steden.data.Venue;
import com.evlalin.steden.data.VenueButton;
import com.evlalin.steden.ui.widget.OpeningHoursView;
import com.evlalin.steden.ui.widget.VenueButtonView;
import com.evlalin.steden.ui.widget.VerticalCouponListView;
import com.evlalin.steden.util.Analytics;
import com.evlalin.steden.util.DensityUtil;
import com.evlalin.steden.util.ImageLoader;
import com.evlalin.steden.util.LinkType;
import com.evlalin.steden.util.ListUtils;
import com.evlalin.steden.util.RemovalFilter;
import com.evlalin.steden.util.StringUtils;
import com.evlalin.steden.util.SubviewType;
import com.evlalin.steden.util.ViewColors;
import com.evlalin.zaandam.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VenueDetailFragment extends BaseFragment {
    private final int instanceId = ViewColors.nextId();

    protected @Bind(R.id.scrollview) ScrollView scrollview;
    protected @Bind(R.id.media_pager) RelativeLayout mediaPager;
    protected @Bind(R.id.backImage) SimpleDraweeView backImage;

    protected @Bind(R.id.parking_title) TextView parkingTitle;
    protected @Bind(R.id.location) TextView location;
    protected @Bind(R.id.description) TextView description;
    protected @Bind(R.id.parking_indicator) TextView parkingIndicator;
    protected @Bind(R.id.parking_indicator_no_image) TextView parkingIndicatorNoImage;
    protected @Bind(R.id.opening_hours_header) TextView openingHoursHeader;
    protected @Bind(R.id.opening_hours_holder) LinearLayout openingHoursHolder;

    protected @Bind(R.id.llStars) LinearLayout stars;
    protected @Bind(R.id.llHeader) LinearLayout headerLayout;
    protected @Bind(R.id.icon) SimpleDraweeView icon;

    protected @Bind(R.id.maps_view) MapView mapView;

    protected @Bind(R.id.top_coupon_holder) VerticalCouponListView topCouponHolder;
    protected @Bind(R.id.button_holder) LinearLayout buttonHolder;

    private ArrayList<View> childViews = new ArrayList<>();

    /**
     * Fills every bound section from the venue stored by onCreate, so it must run after
     * ButterKnife binding in onCreateView. The appView argument feeds only the coupon list, while
     * the buttons read getAppView(); onCreateView passes getAppView() here, so both are the same
     * object.
     */
    private void bindVenue(AppView appView) {
        final Venue venue = (Venue) getModel();

        topCouponHolder.setVenueCoupons(venue, appView);

        getViewType();

        // A missing or blank description hides the view instead of leaving an empty gap.
        if (StringUtils.hasText(venue.getDescription())) {
            description.setText(venue.getDescription());
        } else {
            description.setVisibility(View.GONE);
        }

        if (venue.getIcon() != null) {
            // The window's decor view size is the size passed to the image loader for the icon.
            View v = getActivity().getWindow().getDecorView();
            ImageLoader.loadUrl(icon, venue.getIcon().getImage(), v.getWidth(), v.getHeight());
        }

        // GET VENUE BUTTONS
        List<VenueButton> venueButtons = venue.getVenueButtons();

        // drop buttons whose action is not a known link type
        ListUtils.removeMatching(venueButtons, new RemovalFilter<VenueButton>() {
            @Override
            public boolean remove(VenueButton button) {
                return LinkType.fromName(button.getAction()) == null;
            }
        });

        // sort by order when both have one, otherwise by id
        Collections.sort(venueButtons, new Comparator<VenueButton>() {
            @Override
            public int compare(VenueButton button, VenueButton other) {
                // Order wins only when both buttons have one; any pair with a missing order falls
                // back to id, so ids must be non-null then. Example: orders 2 and 1 put the
                // order-1 button first, while order null with id 5 against order 1 with id 3
                // compares ids and puts id 3 first.
                return button.getOrder() != null && other.getOrder() != null
                        ? button.getOrder().compareTo(other.getOrder())
                        : button.getId().compareTo(other.getId());
            }
        });

        // ADD BUTTONS TO VIEW
        if (!venueButtons.isEmpty())
            buttonHolder.setVisibility(View.VISIBLE);

        // One params object, built here, is shared by every button: 15dp left, right and top
        // margins and a 40dp height; at density 2.0 that is 30px margins and an 80px height.
        int margins = DensityUtil.dpToPx(getContext(), 15);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getContext(), 40));
        params.leftMargin = margins;
        params.rightMargin = margins;
        params.topMargin = margins;

        for (VenueButton button : venueButtons) {
            VenueButtonView v = new VenueButtonView(getContext(), button, getAppView(), getFragmentHost());
            v.setLayoutParams(params);
            v.setVenue(venue);
            buttonHolder.addView(v);
        }

        // ADD SHARE BUTTON TO VIEW
        if (StringUtils.hasText(venue.getShareUrl())) {
            // The share button is built here and never stored; it is added after the sorted
            // buttons, so it always sits last.
            VenueButtonView v = new VenueButtonView(getContext(), new VenueButton(null, venue.getId(), venue.getShareUrl(), LinkType.SHARE.name(), getString(R.string.share), null, 0L), getAppView(), getFragmentHost());
            v.setLayoutParams(params);
            v.setVenue(venue);
            buttonHolder.addView(v);
        }

        // Clearing first keeps stars from doubling if the venue is bound again.
        stars.removeAllViews();

        // A null or zero star count hides the whole header layout, not just the star row.
        if (venue.getStars() != null && venue.getStars() != 0) {
            for (int i = 0; i < venue.getStars(); i++) {
                ImageView v = new ImageView(getContext());

                int dpVal = 25; // star size in dips
                float d = getResources().getDisplayMetrics().density;
                // Example: at density 3.0 each star is 75 by 75 pixels.
                int starSize = (int)(dpVal * d); // star size in pixels

                v.setLayoutParams(new ViewGroup.LayoutParams(starSize, starSize));
                // mutate() gives this drawable its own state, so the white filter does not tint
                // other users of the same resource.
                Drawable drawableIcon = getResources().getDrawable(R.drawable.icon_favoriet_large_selected).mutate();
                drawableIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                v.setImageDrawable(drawableIcon);
                v.setScaleType(ImageView.ScaleType.CENTER_CROP);
                stars.addView(v);
            }
        } else {
            headerLayout.setVisibility(View.GONE);
        }

        childViews.clear();

        final List images = new ArrayList<>();
        for (ImageRelation relation : venue.getImageRelations()) {
            images.add(relation.getImage());
        }

        if (!venue.getImageRelations().isEmpty()) {
            View v = getActivity().getWindow().getDecorView();
            // The first image relation supplies the backdrop image.
            ImageLoader.loadUrl(backImage, venue.getImageRelations().get(0).getImage().getImage(), v.getWidth(), v.getHeight());
        }

        // Only the free-occupied subview type shows the title, address and parking indicators;
        // other types leave them as the layout defines them.
        if (getSubviewType() == SubviewType.FREE_OCCUPIED) {
            parkingTitle.setVisibility(View.VISIBLE);
            parkingTitle.setText(venue.getName());
            location.setVisibility(View.VISIBLE);
            location.setText(getAddressLine());
            // Both indicators get the same text, and only one of them becomes visible below,
            // chosen by whether the venue has images.
            parkingIndicator.setText(String.format(getString(R.string.parking_spots_indicator), venue.getFreeSpaces()));
            parkingIndicatorNoImage.setText(String.format(getString(R.string.parking_spots_indicator), venue.getFreeSpaces()));

            // Null free spaces replaces the formatted text with a bold P on blue; exactly zero
            // keeps the text on red; any other count keeps the layout's background. Example: 12
            // free spaces shows the formatted count on the default background.
            if (venue.getFreeSpaces() == null) {
                parkingIndicator.setText(Html.fromHtml("<b>P</b>"));
                parkingIndicatorNoImage.setText(Html.fromHtml("<b>P</b>"));
                parkingIndicator.setBackgroundResource(R.color.parking_indicator_blue);
                parkingIndicatorNoImage.setBackgroundResource(R.color.parking_indicator_blue);
            } else if (venue.getFreeSpaces() == 0L) {
                parkingIndicator.setBackgroundResource(R.color.parking_indicator_red);
                parkingIndicatorNoImage.setBackgroundResource(R.color.parking_indicator_red);
            }

            // With images, the indicator sits in the media area; without them, the media pager is
            // hidden and the no-image indicator is shown.
            if (!venue.getImageRelations().isEmpty()) {
                parkingIndicator.setVisibility(View.VISIBLE);
            } else {
                parkingIndicatorNoImage.setVisibility(View.VISIBLE);
                mediaPager.setVisibility(View.GONE);
            }
        }

        // Opening hours come from a separate lookup by venue id; the header and holder appear only
        // when there is at least one entry.
        List<OpeningHours> openingHours = CityAppDataHelper.getOpeningHours(venue.getId());

        if (!openingHours.isEmpty()) {
            openingHoursHeader.setVisibility(View.VISIBLE);
            openingHoursHolder.setVisibility(View.VISIBLE);
            // The holder is emptied before one OpeningHoursView is added per entry, so binding
            // again does not duplicate rows.
            openingHoursHolder.removeAllViews();

            for(OpeningHours openingHour : openingHours) {
                OpeningHoursView v = new OpeningHoursView(getContext());
                v.setOpeningHours(openingHour);
                openingHoursHolder.addView(v);
            }
        }

        // A latitude and longitude of exactly zero both count as "no location" and hide the map.
        if (venue.getLatitude() == 0 && venue.getLongitude() == 0) {
            mapView.setVisibility(View.GONE);
        } else {
            mapView.setVisibility(View.VISIBLE);

            // The camera and marker are set once the map is ready: centered on the venue at zoom
            // 15, with one fixed marker titled with the venue name.
            mapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    CameraUpdate center =
                            CameraUpdateFactory.newLatLngZoom(new LatLng(venue.getLatitude(), venue.getLongitude()), 15);

                    mapView.getMap().moveCamera(center);
                    mapView.getMap().addMarker(new MarkerOptions()
                            .position(new LatLng(venue.getLatitude(), venue.getLongitude()))
                            .title(venue.getName())
                            .draggable(false));
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing argument gives -1, which is passed to the database load as it is.
        long venueId = getArguments().getLong("venueId", -1);
        Venue venue = CityApp.getDaoSession().getVenueDao().load(venueId);
        // unique() asks for the single app view whose identifier matches the venue's view
        // identifier; its colors are read in onCreateView.
        setAppView(CityApp.getDaoSession().getAppViewDao().queryBuilder()
                .where(AppViewDao.Properties.Identifier.eq(venue.getViewIdentifier()))
                .unique());

        setModel(venue);
        setShareEnabled(true);
    }

    /**
     * The id goes into the arguments, so it is available again in onCreate when the system
     * recreates the fragment.
     */
    public static VenueDetailFragment newInstance(long venueId) {
        VenueDetailFragment fragment = new VenueDetailFragment();

        Bundle args = new Bundle();
        args.putLong("venueId", venueId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Without this the fragment is not offered options menu items, and the share handling
        // below never runs.
        setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.fragment_venue_detail, container, false);

        ButterKnife.bind(this, view);

        // MapView needs its own onCreate, with the saved state, before it shows anything; the
        // other lifecycle overrides forward the rest.
        mapView.onCreate(savedInstanceState);

        icon = (SimpleDraweeView) view.findViewById(R.id.icon);

        setColors(getAppView().getTintColor(), getAppView().getTitleColor());
        // Color.parseColor throws IllegalArgumentException for a tint string it cannot parse.
        headerLayout.setBackgroundDrawable(new ColorDrawable(Color.parseColor(getAppView().getTintColor())));

        bindVenue(getAppView());

        // Any exception while building or sending the screen view is swallowed, so analytics
        // cannot stop the view from being returned.
        try {
            Venue venue = (Venue) getModel();

            Analytics.sendScreenView(getContext(), getDisplayTitle() + ": " + venue.getName());
        } catch (Exception e) {

        }

        // Sizes the media area to half the scroll view's height once real sizes are known; for
        // example 1600px gives 800px. The listener removes itself, so this happens only on the
        // first layout change. The cast requires mediaPager's parent to be a LinearLayout.
        scrollview.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mediaPager.getLayoutParams();
                params.height =  (int) (scrollview.getHeight() / 2.0);
                mediaPager.setLayoutParams(params);
                scrollview.removeOnLayoutChangeListener(this);
            }
        });

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        mapView.onPause();
    }

    @Override
    public void onDestroyView() {
        // Matches the mapView.onCreate call in onCreateView, one pair per created view.
        super.onDestroyView();

        // The map view goes with the fragment's view; onCreateView creates the next one.
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The parent gets the item first; only items it leaves unhandled reach the share branch.
        boolean result = super.onOptionsItemSelected(item);

        if (result) {
            // Handled by parent
        } else {
            int id = item.getItemId();

            // Menu.FIRST is the id this fragment treats as the share item.
            if (id == Menu.FIRST) {
                Venue venue = (Venue) getModel();
                // Share text and URL are joined with a single space into one EXTRA_TEXT string.
                String shareText = venue.getShareText() + " " + venue.getShareUrl();

                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(shareIntent, getContext().getString(R.string.delen)));

                // The event is sent after the chooser is launched; returning true marks the item
                // as consumed.
                Analytics.sendEvent(getContext(), "", "Deel venue", venue.getShareUrl(), null);
                result = true;
            }
        }

        return result;
    }
}
