/*
 * Shows the coupons for a venue or a view as a vertical stack of CouponView rows read from the
 * coupon DAO. Each of the three setters clears the children, stores the app view, replaces
 * couponList with a fresh query and builds one row per coupon; the setters differ only in the
 * query filter. Every row carries its coupon as tag and this view as click listener. A click then
 * either copies the coupon code to the clipboard or opens the coupon image through the host.
 */
package com.evlalin.steden.ui.widget;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.evlalin.steden.CityApp;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.data.Coupon;
import com.evlalin.steden.data.CouponDao;
import com.evlalin.steden.data.Venue;
import com.evlalin.steden.ui.FragmentHost;
import com.evlalin.steden.ui.fragment.UrlImageFragment;
import com.evlalin.steden.util.DensityUtil;
import com.evlalin.steden.util.HtmlFormatter;
import com.evlalin.steden.util.StringUtils;
import com.evlalin.zaandam.android.R;

import java.util.LinkedList;
import java.util.List;

public class VerticalCouponListView extends LinearLayout implements View.OnClickListener {

  /**
   * Filled from the layout by the generated ViewBinder and set to null when it unbinds.
   */
  @Bind(R.id.holder) protected LinearLayout holder;
  @Bind(R.id.stroke) protected LinearLayout stroke;
  @Bind(R.id.code) protected TextView code;
  @Bind(R.id.description) protected TextView description;

  /**
   * Replaced by each setter call; getCouponList returns this same list, not a copy.
   */
  private List<Coupon> couponList = new LinkedList<>();
  private AppView appView;
  private Venue venue;

  public VerticalCouponListView(Context context) {
    super(context);
    initView(context, null);
  }

  public VerticalCouponListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context, attrs);
  }

  public VerticalCouponListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context, attrs);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public VerticalCouponListView(Context context, AttributeSet attrs, int defStyleAttr,
                                int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initView(context, attrs);
  }

  /**
   * Only sets the vertical orientation; attrs is not read.
   */
  private void initView(Context context, AttributeSet attrs) {
    setOrientation(VERTICAL);
  }

  public List<Coupon> getCouponList() {
    return couponList;
  }

  /**
   * The tag is the coupon stored by the setter that built the row. A coupon code with text takes
   * precedence over the image. The image branch casts the context to FragmentHost and passes -1
   * for an unset view or venue id.
   */
  @Override public void onClick(View v) {
    Coupon coupon = (Coupon) v.getTag();
    if (StringUtils.hasText(coupon.getCouponCode())) {
      ClipboardManager clipboard =
          (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
      // getSystemService may return null, in which case nothing is copied and no toast is shown.
      if (clipboard != null) {
        ClipData clip = ClipData.newPlainText(coupon.getTitle(), coupon.getCouponCode());
        clipboard.setPrimaryClip(clip);
        CityApp.getInstance()
            .showToast(getContext().getResources().getString(R.string.coupon_copied_to_clipboard),
                Toast.LENGTH_SHORT);
      }
    } else {
      if (coupon.getCouponImage() != null) {
        ((FragmentHost) getContext()).showFragment(UrlImageFragment.newInstance(
                coupon.getCouponImage().getImage(),
                appView != null ? appView.getId() : -1, venue != null ? venue.getId() : -1), false);
      }
    }
  }

  /**
   * Matches coupons on both the venue's view identifier and its id. appView must be non-null,
   * since its colors are parsed for every row.
   */
  public void setVenueCoupons(Venue venue, AppView appView) {
    removeAllViews();

    this.appView = appView;
    this.venue = venue;

    couponList = CityApp.getDaoSession()
        .getCouponDao()
        .queryBuilder()
        .where(CouponDao.Properties.ViewIdentifier.eq(venue.getViewIdentifier()))
        .where(CouponDao.Properties.ItemId.eq(venue.getId()))
        .list();

    // Only rows after the first get a 5 dp top margin, so three coupons get margins of 0, 5 and 5
    // dp, converted to pixels for the screen density.
    boolean isFirst = true;
    for (Coupon coupon : couponList) {
      CouponView couponView = new CouponView(getContext());
      couponView.setText(coupon.getTitle(), HtmlFormatter.fromHtml(coupon.getDescription()),
          Color.parseColor(appView.getTitleColor()), Color.parseColor(appView.getTintColor()));
      couponView.fillWidth();

      couponView.setTag(coupon);
      couponView.setOnClickListener(this);

      LayoutParams imageLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
      if (!isFirst) {
        imageLayoutParams.topMargin = DensityUtil.dpToPx(getContext(), 5);
      } else {
        isFirst = false;
      }
      couponView.setLayoutParams(imageLayoutParams);
      addView(couponView);
    }
  }

  /**
   * Keeps only coupons with a null item id under the view's identifier. The venue field stays as
   * an earlier setVenueCoupons call left it, so a later image click still passes that venue's id.
   */
  public void setViewCoupons(AppView appView) {
    removeAllViews();
    this.appView = appView;

    couponList = CityApp.getDaoSession()
        .getCouponDao()
        .queryBuilder()
        .where(CouponDao.Properties.ViewIdentifier.eq(appView.getIdentifier()))
        .where(CouponDao.Properties.ItemId.isNull())
        .list();

    boolean isFirst = true;
    for (Coupon coupon : couponList) {
      CouponView couponView = new CouponView(getContext());
      couponView.setText(coupon.getTitle(), HtmlFormatter.fromHtml(coupon.getDescription()),
          Color.parseColor(appView.getTitleColor()), Color.parseColor(appView.getTintColor()));
      couponView.fillWidth();

      couponView.setTag(coupon);
      couponView.setOnClickListener(this);

      LayoutParams imageLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
      if (!isFirst) {
        imageLayoutParams.topMargin = DensityUtil.dpToPx(getContext(), 5);
      } else {
        isFirst = false;
      }
      couponView.setLayoutParams(imageLayoutParams);
      addView(couponView);
    }
  }

  /**
   * Keeps every coupon under the view's identifier whatever its item id, so venue coupons appear
   * alongside view coupons.
   */
  public void setViewWithChildCoupons(AppView appView) {
    removeAllViews();
    this.appView = appView;

    couponList = CityApp.getDaoSession()
        .getCouponDao()
        .queryBuilder()
        .where(CouponDao.Properties.ViewIdentifier.eq(appView.getIdentifier()))
        .list();

    boolean isFirst = true;
    for (Coupon coupon : couponList) {
      CouponView couponView = new CouponView(getContext());
      couponView.setText(coupon.getTitle(), HtmlFormatter.fromHtml(coupon.getDescription()),
          Color.parseColor(appView.getTitleColor()), Color.parseColor(appView.getTintColor()));
      couponView.fillWidth();

      couponView.setTag(coupon);
      couponView.setOnClickListener(this);

      LayoutParams imageLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
      if (!isFirst) {
        imageLayoutParams.topMargin = DensityUtil.dpToPx(getContext(), 5);
      } else {
        isFirst = false;
      }
      couponView.setLayoutParams(imageLayoutParams);
      addView(couponView);
    }
  }
}
