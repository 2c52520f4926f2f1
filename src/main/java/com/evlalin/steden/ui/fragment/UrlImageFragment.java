/*
 * Shows a single zoomable image loaded from a URL, with a progress bar until the final image is
 * set. newInstance stores the URL and the ids of an app view and a venue in the arguments.
 * onCreateView binds the views, loads the app view and venue by those ids and passes them to
 * setAppView and setModel, then starts the image load.
 */
package com.evlalin.steden.ui.fragment;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.controller.BaseControllerListener;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.ui.widget.zoomable.ZoomableDraweeView;
import com.evlalin.steden.util.ImageLoader;
import com.evlalin.zaandam.android.R;

public class UrlImageFragment extends BaseFragment {

    public static String venueIdKey = "extra.venue";
    public static String viewIdKey = "extra.view";
    public static String imageUrlKey = "extra.imageUrl";

    @Bind(R.id.image)
    protected ZoomableDraweeView imageView;

    @Bind(R.id.loadingIndicator)
    protected ProgressBar loadingIndicator;

    /**
     * Both ids must be non-null: putLong takes a primitive long, so a null Long throws on
     * unboxing.
     */
    public static UrlImageFragment newInstance(String imageUrl, Long viewId, Long venueId) {
        UrlImageFragment fragment = new UrlImageFragment();
        Bundle arguments = new Bundle();
        arguments.putString(imageUrlKey, imageUrl);
        arguments.putLong(viewIdKey, viewId);
        arguments.putLong(venueIdKey, venueId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_image, container, false);

        ButterKnife.bind(this, rootView);

        // An absent key falls back to the id -1.
        setAppView(CityApp.getDaoSession().getAppViewDao().load(getArguments().getLong(viewIdKey, -1)));

        final String imageUrl = getArguments().getString(imageUrlKey, null);

        // Only onFinalImageSet is overridden, so the indicator is hidden when the final image is
        // set and on no other callback.
        ImageLoader.loadUrl(imageView, imageUrl, -1, -1, new BaseControllerListener<Object>() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                loadingIndicator.setVisibility(View.GONE);
            }
        });

        // The venue is looked up with the same -1 fallback as the app view.
        setModel(CityApp.getDaoSession().getVenueDao().load(getArguments().getLong(venueIdKey, -1)));

        return rootView;
    }
}
