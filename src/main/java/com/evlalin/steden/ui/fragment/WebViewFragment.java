/*
 * Shows a web page in an Android WebView inside a fragment, with optional coupon cards below it
 * and a retry panel for load errors. The factory methods store the URL, ids, addresses and titles
 * in the argument bundle. onCreateView reads them back, configures the WebView and its cookies,
 * loads the page, resolves the app view and item model through the DAO session, applies preload
 * cookies and builds the coupon list. The WebViewClient runs preload scripts once, persists
 * cookies, sends analytics and prefills the from/to fields on two specific host root pages,
 * falling back to a reverse-geocoded address. A self-reposting runnable syncs cookies every five
 * seconds until onDestroyView removes it and destroys the WebView.
 */
package com.evlalin.steden.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evlalin.steden.CityApp;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.data.CinemaMovie;
import com.evlalin.steden.data.Cookie;
import com.evlalin.steden.data.CookieRelation;
import com.evlalin.steden.data.Coupon;
import com.evlalin.steden.data.CouponDao;
import com.evlalin.steden.data.Preload;
import com.evlalin.steden.data.Venue;
import com.evlalin.steden.ui.widget.CouponView;
import com.evlalin.steden.ui.widget.ManualSwipeRefreshLayout;
import com.evlalin.steden.util.Analytics;
import com.evlalin.steden.util.ButtonStyler;
import com.evlalin.steden.util.DatabaseHelper;
import com.evlalin.steden.util.HtmlFormatter;
import com.evlalin.steden.util.LocationCallback;
import com.evlalin.steden.util.LocationHelper;
import com.evlalin.steden.util.StringUtils;
import com.evlalin.steden.util.SubviewType;
import com.evlalin.steden.util.ViewType;
import com.evlalin.zaandam.android.R;

import org.json.JSONObject;

import java.net.URI;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class WebViewFragment extends BaseFragment implements View.OnClickListener
{
    /**
     * This is the only overload that stores an item id, and putLong unboxes it, so itemId must be
     * non-null. viewId is optional: when it is null no view-id key is written, and onCreateView
     * then looks up id -1.
     */
    public static WebViewFragment newInstance(String url, Long itemId, Long viewId, String fromAddress, String toAddress, String identifier)
    {
        WebViewFragment fragment = new WebViewFragment();

        Bundle bundle = new Bundle();
        bundle.putString("com.evlalin.steden.ExtraUrl", url);
        bundle.putLong("com.evlalin.steden.ExtraItemid", itemId);

        if (viewId != null)
        {
            bundle.putLong("com.evlalin.steden.ExtraViewId", viewId);
        }

        bundle.putString("com.evlalin.steden.ExtraFromAddress", fromAddress);
        bundle.putString("com.evlalin.steden.ExtraToAddress", toAddress);
        bundle.putString("com.evlalin.steden.ExtraAnalyticsIdentifier", identifier);

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * With no item id stored, onCreateView reads getLong's default of 0 for the item id.
     */
    public static WebViewFragment newInstance(String url, Long viewId, String fromAddress, String toAddress, String identifier)
    {
        WebViewFragment fragment = new WebViewFragment();

        Bundle bundle = new Bundle();
        bundle.putString("com.evlalin.steden.ExtraUrl", url);

        if (viewId != null)
        {
            bundle.putLong("com.evlalin.steden.ExtraViewId", viewId);
        }

        bundle.putString("com.evlalin.steden.ExtraFromAddress", fromAddress);
        bundle.putString("com.evlalin.steden.ExtraToAddress", toAddress);
        bundle.putString("com.evlalin.steden.ExtraAnalyticsIdentifier", identifier);

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * The only overload that stores a title and subtitle. onCreateView passes both to the override
     * setters, so with the other overloads those setters receive null.
     */
    public static WebViewFragment newInstance(String url, Long viewId, String fromAddress, String toAddress, String identifier, String title, String subtitle)
    {
        WebViewFragment fragment = new WebViewFragment();

        Bundle bundle = new Bundle();
        bundle.putString("com.evlalin.steden.ExtraUrl", url);

        if (viewId != null)
        {
            bundle.putLong("com.evlalin.steden.ExtraViewId", viewId);
        }

        bundle.putString("com.evlalin.steden.ExtraFromAddress", fromAddress);
        bundle.putString("com.evlalin.steden.ExtraTitle", title);
        bundle.putString("com.evlalin.steden.ExtraSubtitle", subtitle);
        bundle.putString("com.evlalin.steden.ExtraToAddress", toAddress);
        bundle.putString("com.evlalin.steden.ExtraAnalyticsIdentifier", identifier);

        fragment.setArguments(bundle);

        return fragment;
    }

    // Escapes a value for use inside a double-quoted JavaScript string literal
    private static String escapeJavascript(String value)
    {
        String quoted = JSONObject.quote(value);

        // JSONObject.quote wraps the value in double quotes and backslash-escapes quotes,
        // backslashes and control characters. Cutting off the first and last characters keeps only
        // the escaped body, e.g. a"b is quoted as "a\"b" and returned as a\"b, ready to sit
        // between the script's own quotes.
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * When this is null or empty, page loads are reported under the fixed action "Bekijk" instead.
     */
    String analyticsIdentifier = null;
    /**
     * Prefill values for the from/to form fields. A null or empty fromAddress also switches on the
     * location-based fill.
     */
    String fromAddress;
    String toAddress;

    /**
     * Looked up by id rather than bound, so the binder never sets or clears it. It is destroyed in
     * onDestroyView.
     */
    WebView webView;

    ManualSwipeRefreshLayout refreshLayout;

    /**
     * At most one of these two is set, in the location branch of onCreateView. shareItem and the
     * coupon-image click read them.
     */
    private Venue venue;
    private CinemaMovie cinemaMovie;
    /**
     * Script and cookie bundles: one from the app view and, for venue models only, one from the
     * venue. The cookies are applied in onCreateView and the scripts in the first onPageFinished.
     */
    Preload viewPreload = null;
    Preload venuePreload = null;

    /**
     * Makes the preload scripts run on the first finished page only, not after later navigations
     * or reloads.
     */
    boolean scriptsLoaded = false;

    @Bind(R.id.coupons)
    protected LinearLayout couponContainer;

    @Bind(R.id.coupon_holder)
    protected LinearLayout couponHolder;

    @Bind(R.id.error_layout)
    protected LinearLayout errorLayout;

    @Bind(R.id.retry_button)
    protected Button errorRetryButton;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setShareEnabled(true);
    }

    final List<ResolveInfo> queryWebActivities()
    {
        // Lists the activities that open a generic http link, i.e. the installed browsers.
        // shouldOverrideUrlLoading subtracts their packages to find non-browser apps that claim a
        // URL.
        PackageManager packageManager = getContext().getPackageManager();

        Intent browserIntent = new Intent(Intent.ACTION_VIEW );
        browserIntent.setData( Uri.parse( "http://www.google.com" ));

        return packageManager.queryIntentActivities(browserIntent, PackageManager.MATCH_DEFAULT_ONLY);
    }

    private void shareItem()
    {
        // Shares an empty string when neither model is set. If both were set, venue would win
        // because it is assigned last.
        String shareText = "";

        if(cinemaMovie != null)
        {
            shareText = cinemaMovie.getTitle();
        }

        if(venue != null)
        {
            shareText = venue.getShareText();
        }

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getContext().getString(R.string.delen)));
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.fragment_webview, container, false);

        ButterKnife.bind(this, view);

        // Check for preset title & subtitle
        setTitleOverride(getArguments().getString("com.evlalin.steden.ExtraTitle"));
        setSubtitleOverride(getArguments().getString("com.evlalin.steden.ExtraSubtitle"));

        errorRetryButton.setOnClickListener(this);

        // The two-argument getString returns null when the key is absent, so the fields default to
        // null.
        analyticsIdentifier = getArguments().getString("com.evlalin.steden.ExtraAnalyticsIdentifier", null);

        fromAddress = getArguments().getString("com.evlalin.steden.ExtraFromAddress", null);
        toAddress = getArguments().getString("com.evlalin.steden.ExtraToAddress", null);

        refreshLayout = (ManualSwipeRefreshLayout) view.findViewById(R.id.refreshlayout);

        // Webview
        webView = (WebView) view.findViewById(R.id.webView);

        // JavaScript must be on for the preload and form-fill scripts injected through javascript:
        // URLs. Wide viewport with overview mode fits wide pages to the screen, and pinch zoom
        // works without the on-screen zoom buttons.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress)
            {
                // Maps load progress to the refresh indicator: any value below 100 shows it, and
                // 100 hides it.
                if (progress == 100)
                {
                    refreshLayout.setRefreshingSafe(false);
                }
                else
                {
                    refreshLayout.setRefreshingSafe(true);
                }
            }
        });

        // Make sure we keep cookies
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        // From Lollipop, third-party cookies are off by default for each WebView and must be
        // enabled on this view specifically.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }

        // Set the promotion cookie for socialdeal.nl
        cookieManager.setCookie("m.socialdeal.nl", "app_promotion=true; Domain=m.socialdeal.nl");

        // Set the dismiss cookie for 9292
        cookieManager.setCookie("m.9292.nl", "test=dismiss; Domain=m.9292.nl");

        // Pre-21 persistence goes through CookieSyncManager. From 21, flush() below does the same.
        // getInstance() is only allowed once an instance has been created.
        CookieSyncManager.createInstance(getContext());
        CookieSyncManager.getInstance().sync();

        // Handle page events
        webView.setWebViewClient(new WebViewClient()
        {
            // Runs after every finished load in this WebView, including reloads and followed
            // links, so everything below except the preload scripts repeats each time.
            public void onPageFinished(final WebView view, String url)
            {
                super.onPageFinished(webView, url);

                if (!scriptsLoaded)
                {
                    scriptsLoaded = true;

                    if (viewPreload != null && StringUtils.isNotEmpty(viewPreload.getJavascript()))
                    {
                        // Each script runs inside an immediately invoked function so its variables
                        // stay local. The view preload always runs before the venue preload.
                        view.loadUrl("javascript:(function(){" + viewPreload.getJavascript() + "})()");
                    }

                    if (venuePreload != null && StringUtils.isNotEmpty(venuePreload.getJavascript()))
                    {
                        view.loadUrl("javascript:(function(){" + venuePreload.getJavascript() + "})()");
                    }
                }

                // Cookies are persisted after each page: through the sync manager on older
                // releases, and additionally through flush from Lollipop.
                CookieSyncManager.getInstance().sync();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    CookieManager.getInstance().flush();
                }

                // Send analytics
                if (StringUtils.isNotEmpty(analyticsIdentifier))
                {
                    Analytics.sendEvent(getContext(), "Web", analyticsIdentifier, url, null);
                }
                else
                {
                    Analytics.sendEvent(getContext(), "Web", "Bekijk", url, null);
                }

                String fillScript = "";

                // Matching by suffix means only the root page of the two hosts gets the fill: a
                // URL that ends in the host plus "/" matches, while any deeper path or query does
                // not.
                if (url.endsWith("m.9292.nl/") || url.endsWith("m.9292ov.nl/"))
                {
                    if (StringUtils.isNotEmpty(fromAddress))
                    {
                        // The address is escaped so a quote or backslash in it cannot end the
                        // JavaScript string literal early.
                        fillScript += "document.getElementById(\"from-text\").value = \"" + escapeJavascript(fromAddress) + "\";";
                    }
                }

                if (url.endsWith("m.9292.nl/") || url.endsWith("m.9292ov.nl/"))
                {
                    if (StringUtils.isNotEmpty(toAddress))
                    {
                        fillScript += "document.getElementById(\"to-text\").value = \"" + escapeJavascript(toAddress) + "\";";
                    }
                }

                // Fill in form for 9292
                if (StringUtils.isNotEmpty(fillScript))
                {
                    view.loadUrl("javascript:(function(){" + fillScript + "})()");
                }

                // Auto-fill location if fromAddress isn't set
                if (!StringUtils.isNotEmpty(fromAddress) && (url.endsWith("m.9292.nl/") || url.endsWith("m.9292ov.nl/")))
                {
                    LocationHelper.requestLocation(new LocationCallback()
                    {
                        @Override
                        public void onLocationFound(final Location location)
                        {
                            // Geocoder.getFromLocation blocks, so it runs on the app executor.
                            // Only the result is posted back to the main looper, where WebView
                            // calls must happen.
                            CityApp.getInstance().getExecutor().execute(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // Fetch address
                                    Geocoder geocoder = new Geocoder(CityApp.getInstance());

                                    try
                                    {
                                        // Asks for at most one result; only the first address is
                                        // ever used.
                                        final List<Address> genericAddress = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

                                        if (!genericAddress.isEmpty())
                                        {
                                            new Handler(Looper.getMainLooper()).post(new Runnable()
                                            {
                                                @Override
                                                public void run()
                                                {
                                                    Address addr = genericAddress.get(0);

                                                    // Both street and house number must be present, and
                                                    // the locality is appended when known. For example,
                                                    // "Main Street", "12" and "Town" give "Main Street
                                                    // 12, Town"; without a house number nothing is
                                                    // filled.
                                                    if (StringUtils.isNotEmpty(addr.getThoroughfare()) && StringUtils.isNotEmpty(addr.getSubThoroughfare()))
                                                    {
                                                        String addressString = addr.getThoroughfare() + " " + addr.getSubThoroughfare();

                                                        if (StringUtils.isNotEmpty(addr.getLocality()))
                                                        {
                                                            addressString += ", " + addr.getLocality();
                                                        }

                                                        // The geocoded address is written only if the from
                                                        // field is still empty or still equals fromAddress,
                                                        // so text the user typed while the lookup ran is
                                                        // kept.
                                                        String fillScript = "if (document.getElementById(\"from-text\").value == \"\" || document.getElementById(\"from-text\").value == \"" + escapeJavascript(fromAddress) + "\") {document.getElementById(\"from-text\").value = \"" + escapeJavascript(addressString) + "\"};";

                                                        view.loadUrl("javascript:(function(){" + fillScript + "})()");
                                                    }
                                                }
                                            });
                                        }
                                    }
                                    catch (Exception e)
                                    {
                                        // Geocoder I/O failures and any other exception only print
                                        // a stack trace, and the field is left unchanged.
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onLocationUnavailable()
                        {
                            // NOOP
                        }
                    }, 30000);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(webView, url, favicon);

                // Hides the error panel whenever a new load starts, so a retry or a new link
                // clears an earlier failure.
                errorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                super.onReceivedError(webView, errorCode, description, failingUrl);

                // The four-argument callback reports failures such as an unreachable host or a
                // timeout. It shows the retry panel, which stays visible until the next page start
                // or a retry click.
                errorLayout.setVisibility(View.VISIBLE);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView              view,
                                        WebResourceRequest   request,
                                        WebResourceError     error)
            {
                super.onReceivedError(view, request, error);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView          view,
                                            WebResourceRequest   request,
                                            WebResourceResponse  response)
            {
                super.onReceivedHttpError(view, request, response);
            }

            @Override
            public void onReceivedSslError(WebView              view,
                                           SslErrorHandler      handler,
                                           SslError             error)
            {
                // Falls back to the default handling, which cancels the load when the certificate
                // fails.
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // A URL goes to an external app only when some activity outside the installed
                // browsers claims it. Otherwise the WebView loads it itself.
                try
                {
                    // Validate the URL
                    new URI(url);

                    Intent browserIntent = new Intent( Intent.ACTION_VIEW , Uri.parse( url ));

                    List<ResolveInfo> resolved = getContext().getPackageManager().queryIntentActivities(browserIntent, PackageManager.MATCH_DEFAULT_ONLY);

                    List<ResolveInfo> webActivities = queryWebActivities();

                    Iterator<ResolveInfo> iter = resolved.iterator();
                    // Iterator.remove lets entries be dropped mid-loop without a
                    // ConcurrentModificationException. The break moves on to the next handler once
                    // a browser package matches.
                    while (iter.hasNext())
                    {
                        ResolveInfo ri = iter.next();

                        for (ResolveInfo queryRi : webActivities)
                        {
                            if (ri.activityInfo.packageName.equals(queryRi.activityInfo.packageName))
                            {
                                iter.remove();
                                break;
                            }
                        }
                    }

                    // Any handler left belongs to a non-browser app. Returning true stops the
                    // WebView from also loading the URL.
                    if (resolved.size() > 0)
                    {
                        CityApp.log("Intent found for " + url);

                        startActivity(browserIntent);

                        return true;
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // Lets the WebView load the URL in place.
                return super.shouldOverrideUrlLoading(view, url);
            }

        });

        Bundle bundle = getArguments();

        if (bundle != null)
        {
            String url = getArguments().getString("com.evlalin.steden.ExtraUrl");
            // getLong returns 0 when the key is absent, as with the overloads that take no item
            // id.
            long itemId = getArguments().getLong("com.evlalin.steden.ExtraItemid");

            webView.loadUrl(url);

            // When no view id was stored, the lookup uses -1.
            AppView appView = CityApp.getDaoSession().getAppViewDao().load(getArguments().getLong("com.evlalin.steden.ExtraViewId", -1));

            setAppView(appView);

            ButtonStyler.style(errorRetryButton, getTintColor(), getTitleColor());

            // Colors come from the app view when one loaded; otherwise black tint and white title
            // are used.
            if (appView != null)
            {
                setColors(appView.getTintColor(), appView.getTitleColor());
            }
            else
            {
                // No app view passed, fall back to default colors
                setColors("#000000", "#FFFFFF");
            }

            List<Coupon> coupons = new LinkedList<>();

            // Picks the DAO by view type. News and agenda load their item by id but load no
            // coupons, and view types outside these branches leave both the model and the coupon
            // list unset.
            if (getViewType() == ViewType.NIEUWS)
            {
                setModel(CityApp.getDaoSession().getNewsItemDao().load(itemId));
            }
            else if (getViewType() == ViewType.AGENDA)
            {
                setModel(CityApp.getDaoSession().getAgendaItemDao().load(itemId));
            }
            else if (getViewType() == ViewType.LOCATIONS || getViewType() == ViewType.LOCATION)
            {
                // For location views the cinema subview loads a movie and every other subview
                // loads a venue. Only the venue path gets a venue preload and coupon images.
                if (getSubviewType() == SubviewType.CINEMA)
                {
                    cinemaMovie = CityApp.getDaoSession().getCinemaMovieDao().load(itemId);
                    setModel(cinemaMovie);
                }
                else
                {
                    venue = CityApp.getDaoSession().getVenueDao().load(itemId);
                    setModel(venue);
                }

                // Location coupons are filtered by both the item id and the app view identifier,
                // while web-view coupons below are filtered by the view identifier only.
                coupons = DatabaseHelper.getDaoSession(getContext()).getCouponDao().queryBuilder().where(CouponDao.Properties.ItemId.eq(itemId)).where(CouponDao.Properties.ViewIdentifier.eq(appView.getIdentifier())).list();
            }
            else if (getViewType() == ViewType.WEB)
            {
                coupons = DatabaseHelper.getDaoSession(getContext()).getCouponDao().queryBuilder().where(CouponDao.Properties.ViewIdentifier.eq(appView.getIdentifier())).list();
            }

            if (appView != null)
            {
                viewPreload = appView.getPreload();
            }

            // instanceof is false for a null model, so venuePreload stays null when no venue
            // loaded.
            if (getModel() instanceof Venue)
            {
                venuePreload = ((Venue) getModel()).getPreload();
            }

            // Apply the preload cookies
            List<Cookie> cookies = new LinkedList<>();

            if (viewPreload != null)
            {
                for (CookieRelation rel : viewPreload.getCookieRelations())
                {
                    cookies.add(rel.getCookie());
                }
            }

            // Venue cookies are set after view cookies, so a same-named cookie for the same URL
            // and path from the venue replaces the one from the view.
            if (venuePreload != null)
            {
                for (CookieRelation rel : venuePreload.getCookieRelations())
                {
                    cookies.add(rel.getCookie());
                }
            }

            for (Cookie cookie : cookies)
            {
                // The cookie URL is origin plus path, and Domain falls back to the origin when no
                // domain is stored. For example, origin O, path /p, name n, value v and no domain
                // give URL O/p and "n=v; Domain=O".
                String cookieUrl = cookie.getOriginUrl() + cookie.getPath();
                String cookieValue = cookie.getName() + "=" + cookie.getValue() + "; Domain=" + (cookie.getDomain() != null ? cookie.getDomain() : cookie.getOriginUrl());

                CityApp.log("Setting cookie for " + cookieUrl + ": " + cookieValue);

                cookieManager.setCookie(cookieUrl, cookieValue);
            }

            // The container is cleared before adding, so rebuilding the view never duplicates
            // cards.
            if (!coupons.isEmpty())
            {
                couponHolder.setVisibility(View.VISIBLE);
                couponContainer.removeAllViews();

                for (Coupon coupon : coupons)
                {
                    CouponView couponView = new CouponView(getContext());
                    // The title and tint colors are swapped relative to the page colors and parsed
                    // from the app view's strings, and the description is rendered as HTML.
                    couponView.setText(coupon.getTitle(), HtmlFormatter.fromHtml(coupon.getDescription()), Color.parseColor(appView.getTitleColor()), Color.parseColor(appView.getTintColor()));
                    couponContainer.addView(couponView);
                    // The tag lets onClick recover the coupon from the clicked card.
                    couponView.setTag(coupon);

                    // Only coupons with a code or an image are clickable; the others are
                    // display-only.
                    if (StringUtils.isNotEmpty(coupon.getCouponCode()) || coupon.getCouponImage() != null)
                    {
                        couponView.setOnClickListener(this);
                    }
                }
            }
        }

        // Repeatedly sync the cookie manager
        webView.postDelayed(cookieSyncTask, 5000);

        return view;
    }

    @Override
    public void onClick(View v)
    {
        // The retry button and the coupon cards share this listener. They are told apart by
        // identity and by tag type, so both checks run and neither returns early.
        if (v.equals(errorRetryButton))
        {
            errorLayout.setVisibility(View.GONE);

            // The panel is hidden before reload; onReceivedError shows it again if the reload
            // fails too.
            webView.reload();
        }

        if (v.getTag() instanceof Coupon)
        {
            Coupon coupon = (Coupon) v.getTag();

            // A code takes precedence over an image. The image opens only when a venue is loaded,
            // so coupon images on cinema or web views do nothing.
            if (StringUtils.isNotEmpty(coupon.getCouponCode()))
            {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);

                // getSystemService can return null, in which case the copy and its toast are
                // skipped.
                if (clipboard != null)
                {
                    ClipData clip = ClipData.newPlainText(coupon.getTitle(), coupon.getCouponCode());
                    clipboard.setPrimaryClip(clip);

                    CityApp.getInstance().showToast(getString(R.string.coupon_copied_to_clipboard), Toast.LENGTH_SHORT);
                }
            }
            else if (coupon.getCouponImage() != null && venue != null) {
                // Passes the coupon image, the current app view id and the venue id to the image
                // fragment.
                getFragmentHost().showFragment(UrlImageFragment.newInstance(coupon.getCouponImage().getImage(), getAppView().getId(), venue.getId()), false);
            }
        }
    }

    /**
     * Syncs and flushes cookies, then reposts itself with a 5000 ms delay on the WebView. It stops
     * rescheduling once the fragment is detached, and onDestroyView removes any pending run.
     */
    private Runnable cookieSyncTask = new Runnable()
    {
        @Override
        public void run()
        {
            CookieSyncManager.getInstance().sync();

            CookieManager cookieManager = CookieManager.getInstance();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                cookieManager.flush();
            }

            // Checked after the sync, so one final sync still runs when the fragment has just
            // detached.
            if (webView != null && getActivity() != null)
            {
                webView.postDelayed(this, 5000);
            }
        }
    };

    @Override
    public void onDestroyView()
    {
        // Flush cookies
        CookieSyncManager.getInstance().sync();

        CookieManager cookieManager = CookieManager.getInstance();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            cookieManager.flush();
        }

        // The next view posts its own sync task.
        webView.removeCallbacks(cookieSyncTask);
        // The pending sync callback is removed first, so it cannot run again against a destroyed
        // WebView.
        webView.destroy();

        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The base class gets first claim on the item. Only when it declines does item id 1 start
        // a share, and any other id returns false.
        boolean handled = false;

        if (!super.onOptionsItemSelected(item))
        {
            switch (item.getItemId())
            {
                case 1:

                    handled = true;

                    shareItem();

                    break;
            }
        }
        else
        {
            handled = true;
        }

        return handled;
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Null checks cover pause and resume before onCreateView has created the views.
        if (webView != null)
        {
            webView.onPause();
        }

        if (refreshLayout != null)
        {
            // Hides the indicator on pause and clears its drawing cache and animation.
            refreshLayout.setRefreshing(false);
            refreshLayout.destroyDrawingCache();
            refreshLayout.clearAnimation();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (webView != null)
        {
            webView.onResume();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Screen views are reported once per onStart, separately from the per-page events in
        // onPageFinished.
        Analytics.sendScreenView(getContext(), getDisplayTitle() + " (Web)");
    }

    @Override
    public boolean onBackPressed()
    {
        boolean enabled = false;

        // Back first steps through the WebView's history. Only when there is none does the base
        // fragment decide, and its result is returned.
        if (webView.canGoBack())
        {
            enabled = true;

            webView.goBack();
        }
        else
        {
            enabled = super.onBackPressed();
        }

        return enabled;
    }
}
