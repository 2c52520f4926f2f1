/*
 * Shows one news or agenda item loaded by id from the DAO session, and opens web pages or a share
 * sheet from its buttons. newInstance stores the view id and item id as arguments. onCreate loads
 * the app view and, picked by its view type, the item as the model. When the item has both a parse
 * URL and a URL, onCreate asks ContentApi to download the page and calls showItem again when that
 * answers. onCreateView binds the views, colours the buttons from the app view, fills them through
 * showItem and sizes the header after the first layout.
 */
package com.evlalin.steden.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.api.ApiResponse;
import com.evlalin.steden.api.ContentApi;
import com.evlalin.steden.api.ResponseCallback;
import com.evlalin.steden.data.AgendaItem;
import com.evlalin.steden.data.Image;
import com.evlalin.steden.data.ImageRelation;
import com.evlalin.steden.data.NewsItem;
import com.evlalin.steden.ui.widget.HelveticaTextView;
import com.evlalin.steden.util.ButtonStyler;
import com.evlalin.steden.util.DatabaseHelper;
import com.evlalin.steden.util.ImageLoader;
import com.evlalin.steden.util.ShareHelper;
import com.evlalin.steden.util.StringUtils;
import com.evlalin.steden.util.ViewType;
import com.evlalin.zaandam.android.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Detail screen for one news or agenda item. The model type picks which branch of showItem and
 * onButtonClick runs. With any other model the views stay as the layout inflated them.
 */
public class NewsDetailFragment extends BaseFragment<Object> {

    @Bind(R.id.image)
    protected SimpleDraweeView itemImage;

    @Bind(R.id.txtTitle)
    protected HelveticaTextView txtTitle;

    @Bind(R.id.txtPromotionIndicator)
    protected HelveticaTextView txtPromotionIndicator;

    @Bind(R.id.txtPriceIndicator)
    protected HelveticaTextView txtPriceIndicator;

    /**
     * Header area around the image. onCreateView sets its height to half the scroll view.
     */
    @Bind(R.id.rlHeader)
    protected RelativeLayout rlHeader;

    /**
     * Title used when no picture is shown. setPictureVisible always keeps it in the opposite state
     * to rlHeader.
     */
    @Bind(R.id.txtTitleNoPicture)
    protected HelveticaTextView txtTitleNoPicture;

    @Bind(R.id.txtDate)
    protected HelveticaTextView txtDate;

    @Bind(R.id.txtArticleText)
    protected HelveticaTextView txtArticleText;

    /**
     * Tapping it opens the item's URL, the same as websiteButton.
     */
    @Bind(R.id.readMore)
    protected HelveticaTextView readMore;

    @Bind(R.id.txtSourceName)
    protected HelveticaTextView txtSourceName;

    @Bind(R.id.llSource)
    protected LinearLayout llSource;

    @Bind(R.id.llScrollViewContent)
    protected LinearLayout llScrollViewContent;

    @Bind(R.id.scrollView)
    protected ScrollView scrollView;

    @Bind(R.id.btnBestelTickets)
    protected Button bestelButton;

    @Bind(R.id.btnShare)
    protected Button shareButton;

    @Bind(R.id.btnBezoekWebsite)
    protected Button websiteButton;

    /**
     * Creates a fragment showing the item with the given id inside the given view.
     */
    public static NewsDetailFragment newInstance(Long viewId, Long itemId) {
        // Both ids must be non-null, because putLong unboxes them. onCreate reads them back with
        // -1 as the fallback.
        NewsDetailFragment f = new NewsDetailFragment();
        Bundle args = new Bundle();
        args.putLong("viewId", viewId);
        args.putLong("itemId", itemId);
        f.setArguments(args);
        return f;
    }

    /**
     * Shows exactly one of the two title areas. true shows rlHeader and hides txtTitleNoPicture;
     * false does the reverse.
     */
    private void setPictureVisible(boolean visible) {
        rlHeader.setVisibility((visible) ? View.VISIBLE : View.GONE);
        txtTitleNoPicture.setVisibility((!visible) ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the views from the current model and can run repeatedly, both on each new view and
     * when a downloaded page arrives. Share, source, price, flag and ticket views are only ever
     * switched to visible here, so their layout defaults decide what shows when a value is empty.
     * A model of any other type leaves the views untouched.
     */
    public void showItem() {
        if (getModel() instanceof NewsItem)
        {
            final NewsItem newsItem = (NewsItem)getModel();
            txtTitle.setText(newsItem.getTitle());
            txtTitleNoPicture.setText(newsItem.getTitle());

            // Makes links inside the HTML article text tappable.
            txtArticleText.setMovementMethod(LinkMovementMethod.getInstance());

            // Content wins over description. Its newlines become <br /> because Html.fromHtml
            // collapses plain line breaks like whitespace. If both are empty, the text keeps
            // whatever it had before.
            if(newsItem.getContent() != null && !newsItem.getContent().equals("")) {
                txtArticleText.setText(Html.fromHtml(newsItem.getContent().replace("\n", "<br />")));
            }
            else if(StringUtils.isNotEmpty(newsItem.getDescription())) {
                txtArticleText.setText(Html.fromHtml(newsItem.getDescription()));
            }

            if(newsItem.getDate() != null) {
                // Formats the date as day, full month name and year in the default locale. The
                // time goes into a separate suffix.
                SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMMM yyyy");
                SimpleDateFormat timeOutputFormat = new SimpleDateFormat("HH:mm");
                String formattedDate = outputFormat.format(newsItem.getDate());

                GregorianCalendar nowCal = new GregorianCalendar();
                Date now = DatabaseHelper.getZeroTimeDate(nowCal.getTime());
                Date itemDate = DatabaseHelper.getZeroTimeDate(newsItem.getDate());

                if(now.equals(itemDate)) {
                    formattedDate = getString(R.string.vandaag);
                } else {
                    // On the first of a month this sets DAY_OF_MONTH to 0. A GregorianCalendar is
                    // lenient by default, so getTime resolves that to the last day of the previous
                    // month.
                    nowCal.set(Calendar.DAY_OF_MONTH, (nowCal.get(Calendar.DAY_OF_MONTH) - 1));
                    Date nowYesterday = DatabaseHelper.getZeroTimeDate(nowCal.getTime());

                    if(nowYesterday.equals(itemDate)) {
                        formattedDate = getString(R.string.gisteren);
                    }
                }

                // timeString stays empty if formatting throws, and the date line is then shown
                // without a time.
                String timeString = "";
                try {
                    timeString = ", " + timeOutputFormat.format(newsItem.getDate());
                } catch (Exception e) {}

                // For an item from the day before, this gives the gisteren string followed by a
                // suffix such as ", 14:30".
                txtDate.setText(formattedDate + timeString);
            }

            // websiteButton is shown for every news item. Sharing needs at least a share text or a
            // URL.
            websiteButton.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(newsItem.getShareText()) || StringUtils.isNotEmpty(newsItem.getUrl())) {
                shareButton.setVisibility(View.VISIBLE);
            }

            if(StringUtils.isNotEmpty(newsItem.getAuthor())) {
                // R.string.bron is used as a format string that receives the author.
                txtSourceName.setText(String.format(getString(R.string.bron), newsItem.getAuthor()));
                txtSourceName.setVisibility(View.VISIBLE);
            }

            // Hidden here first; each path below then calls setPictureVisible, which sets both
            // title areas again.
            txtTitleNoPicture.setVisibility(View.GONE);
            List<ImageRelation> images = newsItem.getImageRelations();
            if (!images.isEmpty()) {
                Image contentImage = images.get(0).getImage();
                if (contentImage != null) {
                    // The header stays hidden until Fresco reports the final image, so no empty
                    // header shows while loading or after a failed load. The request is sized to
                    // the window width by 200dp.
                    setPictureVisible(false);
                    ImageLoader.loadUrl(itemImage, contentImage.getImage(), getActivity().getWindow().getDecorView().getWidth(), CityApp.dpToPx(200f), new BaseControllerListener() {
                        @Override
                        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                            setPictureVisible(true);
                        }
                    });
                } else {
                    setPictureVisible(false);
                }
            } else {
                setPictureVisible(false);
            }
        }
        else if (getModel() instanceof AgendaItem)
        {
            final AgendaItem agendaItem = (AgendaItem)getModel();
            // Made visible here, but the image steps below set it again through setPictureVisible,
            // just as for news items.
            rlHeader.setVisibility(View.VISIBLE);
            txtTitle.setText(agendaItem.getTitle());
            txtTitleNoPicture.setText(agendaItem.getTitle());

            txtArticleText.setMovementMethod(LinkMovementMethod.getInstance());

            if (agendaItem.getContent() != null && !agendaItem.getContent().equals("")) {
                txtArticleText.setText(Html.fromHtml(agendaItem.getContent().replace("\n", "<br />")));
            } else if(StringUtils.isNotEmpty(agendaItem.getDescription())) {
                txtArticleText.setText(Html.fromHtml(agendaItem.getDescription()));
            }

            // Agenda items never show a date line.
            txtDate.setVisibility(View.GONE);

            websiteButton.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(agendaItem.getShareText()) || StringUtils.isNotEmpty(agendaItem.getUrl())) {
                shareButton.setVisibility(View.VISIBLE);
            }
            // The ticket button appears only when there is a ticket URL; onButtonClick opens that
            // URL for agenda items.
            if (StringUtils.isNotEmpty(agendaItem.getTicketUrl())) {
                bestelButton.setVisibility(View.VISIBLE);
            }

            if(StringUtils.isNotEmpty(agendaItem.getAuthor())) {
                txtSourceName.setText(String.format(getString(R.string.bron), agendaItem.getAuthor()));
                txtSourceName.setVisibility(View.VISIBLE);
            }

            // Price and flag labels are filled only when non-empty, and they keep the button
            // colours given in onCreateView.
            if(StringUtils.isNotEmpty(agendaItem.getPrice())) {
                txtPriceIndicator.setVisibility(View.VISIBLE);
                txtPriceIndicator.setText(agendaItem.getPrice());
            }

            if(StringUtils.isNotEmpty(agendaItem.getFlag())) {
                txtPromotionIndicator.setVisibility(View.VISIBLE);
                txtPromotionIndicator.setText(agendaItem.getFlag());
            }

            txtTitleNoPicture.setVisibility(View.GONE);
            List<ImageRelation> images = agendaItem.getImageRelations();
            if (!images.isEmpty()) {
                Image contentImage = images.get(0).getImage();
                if (contentImage != null) {
                    setPictureVisible(false);
                    ImageLoader.loadUrl(itemImage, contentImage.getImage(), getActivity().getWindow().getDecorView().getWidth(), CityApp.dpToPx(200f), new BaseControllerListener() {
                        @Override
                        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                            setPictureVisible(true);
                        }
                    });
                } else {
                    setPictureVisible(false);
                }
            } else {
                setPictureVisible(false);
            }
        }
    }

    /**
     * Finds the pressed view by comparing it with the bound fields, then acts on the model's type.
     * The ticket button works only for agenda items. Website and read-more open the item URL.
     * Share passes the title, share text and a URL to ShareHelper. A model of any other type does
     * nothing.
     */
    @OnClick({R.id.btnBezoekWebsite, R.id.btnShare, R.id.readMore, R.id.btnBestelTickets})
    public void onButtonClick(View view) {
        Object model = getModel();
        if (view.equals(bestelButton)) {
            if (model instanceof AgendaItem) {
                // Each WebViewFragment gets the target URL, item id and app view id, with the same
                // "nieuws" argument for both item types. showFragment is given false in every
                // branch.
                WebViewFragment fragment = WebViewFragment.newInstance(((AgendaItem) model).getTicketUrl(), ((AgendaItem) model).getId(), getAppView().getId(), null, null, "nieuws");
                getFragmentHost().showFragment(fragment, false);
            }
        }
        else if (view.equals(websiteButton) || view.equals(readMore)) {
            if (model instanceof NewsItem) {
                WebViewFragment fragment = WebViewFragment.newInstance(((NewsItem) model).getUrl(), ((NewsItem) model).getId(), getAppView().getId(), null, null, "nieuws");
                getFragmentHost().showFragment(fragment, false);
            } else if (model instanceof AgendaItem) {
                WebViewFragment fragment = WebViewFragment.newInstance(((AgendaItem) model).getUrl(), ((AgendaItem) model).getId(), getAppView().getId(), null, null, "nieuws");
                getFragmentHost().showFragment(fragment, false);
            }
        }
        else if (view.equals(shareButton)) {
            if (model instanceof NewsItem) {
                NewsItem item = (NewsItem) model;
                String subject = item.getTitle();
                String body = item.getShareText();
                // The share URL is used when set; otherwise the plain URL is used, so an item with
                // only a URL still shares a link.
                String url = (StringUtils.isNotEmpty(item.getShareUrl())) ? item.getShareUrl() : item.getUrl();
                ShareHelper.share(getContext(), subject, body, url);
            } else if (model instanceof AgendaItem) {
                AgendaItem item = (AgendaItem) model;
                String subject = item.getTitle();
                String body = item.getShareText();
                String url = (StringUtils.isNotEmpty(item.getShareUrl())) ? item.getShareUrl() : item.getUrl();
                ShareHelper.share(getContext(), subject, body, url);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing viewId argument falls back to -1 as the id passed to load.
        setAppView(CityApp.getDaoSession().getAppViewDao().load(getArguments().getLong("viewId", -1)));

        // The app view's type picks which DAO the item id is looked up in. For any other type no
        // model is set, so showItem and onButtonClick do nothing.
        if(getViewType() == ViewType.NIEUWS) {
            setModel(CityApp.getDaoSession().getNewsItemDao().load(getArguments().getLong("itemId", -1)));
        } else if (getViewType() == ViewType.AGENDA) {
            setModel(CityApp.getDaoSession().getAgendaItemDao().load(getArguments().getLong("itemId", -1)));
        }

        // A page is fetched only when both parseUrl and url are non-empty. Otherwise the item is
        // shown as stored.
        if(getModel() instanceof NewsItem) {
            String parseUrl = ((NewsItem)getModel()).getParseUrl();
            String url = ((NewsItem)getModel()).getUrl();

            if(StringUtils.isNotEmpty(parseUrl) && StringUtils.isNotEmpty(url)) {
                // The response itself is never read; only its arrival triggers a redraw through
                // showItem. The arguments are the app view, the URL, the parse URL, 0, the
                // settings and the item id.
                ContentApi.downloadPage(new ResponseCallback<Void>() {
                    @Override
                    public void onResult(ApiResponse<Void> response, long requestId) {
                        // The callback can arrive after the fragment has left its activity, or
                        // while its view is gone on the back stack. In that case nothing is
                        // redrawn; a new view is filled in onCreateView.
                        if (getView() != null) {
                            showItem();
                        }
                    }
                }, getAppView(), ((NewsItem)getModel()).getUrl(), ((NewsItem)getModel()).getParseUrl(), 0, CityApp.getSettings(true), ((NewsItem)getModel()).getId());
            }
        } else if (getModel() instanceof AgendaItem) {
            String parseUrl = ((AgendaItem)getModel()).getParseUrl();
            String url = ((AgendaItem)getModel()).getUrl();

            if(StringUtils.isNotEmpty(parseUrl) && StringUtils.isNotEmpty(url)) {
                ContentApi.downloadPage(new ResponseCallback<Void>() {
                    @Override
                    public void onResult(ApiResponse<Void> response, long requestId) {
                        // Same guard as for news items: redraw only while a view exists.
                        if (getView() != null) {
                            showItem();
                        }
                    }
                }, getAppView(), ((AgendaItem)getModel()).getUrl(), ((AgendaItem)getModel()).getParseUrl(), 0, CityApp.getSettings(true), ((AgendaItem)getModel()).getId());
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the returned view is added to container by the fragment
        // manager.
        View view = inflater.inflate(R.layout.fragment_news_detail, container, false);
        ButterKnife.bind(this, view);

        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so both
        // app view colour strings must be valid.
        int backgroundColor = Color.parseColor(getAppView().getTintColor());
        int textColor = Color.parseColor(getAppView().getTitleColor());

        ButtonStyler.applyColors(websiteButton, backgroundColor, textColor);
        ButtonStyler.applyColors(shareButton, backgroundColor, textColor);
        ButtonStyler.applyColors(bestelButton, backgroundColor, textColor);
        ButtonStyler.applyColors(txtPriceIndicator, backgroundColor, textColor);
        ButtonStyler.applyColors(txtPromotionIndicator, backgroundColor, textColor);

        // Runs after binding so every field is set. It also runs on each new view, for example
        // when the fragment returns from the back stack.
        showItem();

        // Size the header to half the scroll view once it has been laid out
        scrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlHeader.getLayoutParams();
                // Half the scroll view's height; for example, a 1600 px scroll view gives an 800
                // px header.
                params.height = (int) (scrollView.getHeight() / 2d);
                rlHeader.setLayoutParams(params);
                // Removed after the first call, so the header is sized once and later layout
                // changes do not resize it.
                scrollView.removeOnLayoutChangeListener(this);
            }
        });

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields once the view is gone. The getView checks in onCreate's callbacks
        // keep showItem from running on these cleared fields.
        ButterKnife.unbind(this);
    }
}
