/*
 * Renders one venue action as a styled button with its label and an optional icon, loaded
 * asynchronously as the left drawable, and turns a click into an email, dial, in-app web, transit
 * or share action chosen from the button's action name. The four-argument constructor stores the
 * button data, app view and host, styles the button and registers the view as its own click
 * listener. The web and transit branches open a WebViewFragment through the host, while the share
 * branch reads the venue passed in through setVenue.
 */
package com.evlalin.steden.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.evlalin.steden.api.CityAppDataHelper;
import com.evlalin.steden.api.ContentApi;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.data.Venue;
import com.evlalin.steden.data.VenueButton;
import com.evlalin.steden.ui.FragmentHost;
import com.evlalin.steden.ui.fragment.WebViewFragment;
import com.evlalin.steden.util.ButtonStyler;
import com.evlalin.steden.util.LinkType;
import com.evlalin.steden.util.ShareHelper;
import com.evlalin.steden.util.StringUtils;
import com.evlalin.steden.util.SubviewType;
import com.evlalin.zaandam.android.R;

/**
 * Button for one VenueButton whose click behaviour depends on the button's action name. The email
 * and phone branches cast fragmentHost to Activity, so the host must be an Activity.
 */
public class VenueButtonView extends Button implements View.OnClickListener {

  private VenueButton venueButton;
  /**
   * Kept in a field so Picasso, which holds targets only weakly, does not lose the target before
   * the icon arrives.
   */
  private Target loadingTarget;
  private AppView appView;
  private FragmentHost fragmentHost;
  private Venue venue;

  /**
   * Leaves every field unset, applies no styling and registers no click listener.
   */
  public VenueButtonView(Context context) {
    super(context);
  }

  public VenueButtonView(Context context, VenueButton venueButton, AppView appView,
                         FragmentHost fragmentHost) {
    super(context);
    this.venueButton = venueButton;
    this.appView = appView;
    this.fragmentHost = fragmentHost;
    init();
    setOnClickListener(this);
  }

  /**
   * Color.parseColor throws IllegalArgumentException for a tint or title color it cannot parse, so
   * both must be valid color strings; an icon is requested only when its URL has text.
   */
  private void init() {
    ButtonStyler.style(this, Color.parseColor(appView.getTintColor()),
        Color.parseColor(appView.getTitleColor()));
    setText(venueButton.getLabel());
    if (StringUtils.hasText(venueButton.getIcon())) {
      loadingTarget = new Target() {
        @Override
        public void onBitmapFailed(Drawable drawable) {

        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loader) {
          // The bitmap arrives after a delay, so the context is checked before the drawable is set
          // on the left at its intrinsic size.
          if (VenueButtonView.this.getContext() != null) {
            setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(bitmap), null, null, null);
          }
        }

        @Override
        public void onPrepareLoad(Drawable drawable) {

        }
      };
      ContentApi.picasso().load(venueButton.getIcon()).into(loadingTarget);
    }
  }

  @Override public void onClick(View v) {

    // An action that matches none of the five branches leaves the click without effect.
    LinkType linkType = LinkType.fromName(venueButton.getAction());

    if (linkType == LinkType.EMAIL) {
      // The button value becomes the mailto recipient, and the intent is wrapped in a chooser
      // titled with the share string.
      Intent emailIntent =
          new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", venueButton.getValue(), null));
      ((Activity) fragmentHost).startActivity(
          Intent.createChooser(emailIntent, getResources().getString(R.string.share)));
    } else if (linkType == LinkType.WEB) {
      WebViewFragment webViewFragment =
          WebViewFragment.newInstance(venueButton.getValue(), venueButton.getVenueId(),
              appView.getId(), null, null, "Web");

        fragmentHost.showFragment(webViewFragment, false);

    } else if (linkType == LinkType.PHONE) {
      Intent callIntent =
          new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", venueButton.getValue(), null));
      ((Activity) fragmentHost).startActivity(
          Intent.createChooser(callIntent, getResources().getString(R.string.share)));
    } else if (linkType == LinkType.PUBLIC_TRANSIT) {

      AppView transitView =
          CityAppDataHelper.getAppViewBySubviewType(SubviewType.PUBLIC_TRANSIT);

      // The button value goes in as the fifth argument, not as the URL. The id is that of the
      // public transit view when one exists, otherwise the id of this button's own view.
      WebViewFragment webViewFragment =
          WebViewFragment.newInstance("http://m.9292.nl/", venueButton.getVenueId(),
              transitView != null ? transitView.getId() : appView.getId(), null,
              venueButton.getValue(), "Web");
        fragmentHost.showFragment(webViewFragment,  false);

    } else if (linkType == LinkType.SHARE) {
      ShareHelper.share(getContext(), venue.getName(), venue.getShareText(), venueButton.getValue());
    }
  }

  public void setVenue(Venue venue) {
    this.venue = venue;
  }
}
