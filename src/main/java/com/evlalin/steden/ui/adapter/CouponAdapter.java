/*
 * Lists coupons as shop-coupon rows with an optional footer row, styling each row with the tint
 * colour of the given AppView. For each content row it queries the local database for the venue
 * with the coupon's item id and view identifier and shows that venue's icon as the thumbnail.
 * getCount and getItem read the coupon list passed to the constructor, not ArrayAdapter's own
 * storage.
 */
package com.evlalin.steden.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import butterknife.ButterKnife;

import com.evlalin.steden.CityApp;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.data.Coupon;
import com.evlalin.steden.data.Image;
import com.evlalin.steden.data.Venue;
import com.evlalin.steden.data.VenueDao;
import com.evlalin.steden.ui.adapter.holder.ShopCouponViewHolder;
import com.evlalin.steden.util.DatabaseHelper;
import com.evlalin.steden.util.DensityUtil;
import com.evlalin.steden.util.ImageLoader;
import com.evlalin.zaandam.android.R;

import java.util.List;

public class CouponAdapter extends ArrayAdapter {
	private boolean hasFooter;
	private List<Coupon> coupons;
	private AppView appView;

	public CouponAdapter(Context context, int resource, int textViewResourceId, List<Coupon> coupons, AppView appView) {
		super(context, resource, textViewResourceId);
		this.coupons = coupons;
		this.appView = appView;
	}

	public Coupon getCoupon(int position) {
		// Positions past the end, such as the footer, return null.
		return position < coupons.size() ? coupons.get(position) : null;
	}

    @Override
    public int getCount() {
        return hasFooter ? coupons.size() + 1 : coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return getCoupon(position);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the footer; with two coupons and a footer, position 2 is
        // type 1.
        return hasFooter && position == getCount() - 1 ? 1 : 0;
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public View getView(int position, View convertView, final ViewGroup parent) {
        final int itemViewType = getItemViewType(position);
        final View view;
        if (itemViewType == 1) {
            if (convertView == null) {
                // A new footer view is returned at once; a recycled one passes through to the end.
                return LayoutInflater.from(getContext()).inflate(R.layout.footer_news, parent, false);
            }
            view = convertView;
        } else if (itemViewType == 0) {
            if (convertView == null) {
                // Holder binding and tint styling run once per inflated view, and recycled views
                // keep them.
                view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_shop_coupon, parent, false);

                ShopCouponViewHolder holder = new ShopCouponViewHolder();
                ButterKnife.bind(holder, view);

                // The stroke view's background must be a GradientDrawable or this cast throws
                // ClassCastException. Color.parseColor throws IllegalArgumentException for a tint
                // string it cannot parse.
                final GradientDrawable shape = (GradientDrawable) holder.holderIndicatorStroke.getBackground();
                shape.setStroke(DensityUtil.dpToPx(getContext(), 1.0F), Color.parseColor(appView.getTintColor()));
                holder.holderIndicator.setTextColor(Color.parseColor(appView.getTintColor()));

                view.setTag(holder);
            } else {
                view = convertView;
            }

            // The tag holds the holder created when this view was inflated.
            ShopCouponViewHolder holder = (ShopCouponViewHolder) view.getTag();

            final Coupon coupon = getCoupon(position);
            holder.title.setText(coupon.getTitle());
            holder.subtitle.setText(coupon.getDescription());

            // Get the venue
            final Venue venue = DatabaseHelper.getDaoSession(getContext()).getVenueDao().queryBuilder()
                    .where(VenueDao.Properties.Id.eq(coupon.getItemId()))
                    .where(VenueDao.Properties.ViewIdentifier.eq(coupon.getViewIdentifier()))
                    .unique();

            // A missing venue, or a venue with no icon, leads to the cleared thumbnail below.
            final Image image = venue != null ? venue.getIcon() : null;

            if (image != null) {
                // Thumbnails are loaded at 50 dp square, converted to pixels.
                ImageLoader.loadUrl(holder.imgThumbnail, image.getImage(), CityApp.dpToPx(50.0F), CityApp.dpToPx(50.0F));
                holder.categoryIcon.setVisibility(View.VISIBLE);
            } else {
                // Clearing the thumbnail keeps a recycled row from showing the previous coupon's
                // image, and the category icon is hidden along with it.
                ImageLoader.clearImage(holder.imgThumbnail);
                holder.categoryIcon.setVisibility(View.GONE);
            }
        } else {
            view = convertView;
        }

        return view;
    }
}
