/*
 * Shows a mixed feed of news items, matches and ad groups, plus an optional footer. Each row gets
 * one of four view types: 0 news, 1 match, 2 footer, 3 ad group. News and match rows reuse
 * recycled views through holders stored as tags. Ad group rows are inflated again on every call
 * and bound by an AdGroupViewHolder that receives the listener given to the constructor. Any item
 * that is neither a Match nor an AdGroup is cast to NewsItem. The appView constructor argument is
 * not kept.
 */
package com.evlalin.steden.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evlalin.steden.data.AdGroup;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.data.Image;
import com.evlalin.steden.data.ImageRelation;
import com.evlalin.steden.data.Match;
import com.evlalin.steden.data.NewsItem;
import com.evlalin.steden.ui.adapter.holder.FirstMatchHolder;
import com.evlalin.steden.ui.adapter.holder.NewsHolder;
import com.evlalin.steden.util.DensityUtil;
import com.evlalin.steden.util.ImageLoader;
import com.evlalin.zaandam.android.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class NewsAdapter extends ArrayAdapter<Object> {

	private List<Object> items;
	/**
	 * Handed to every AdGroupViewHolder that getView creates.
	 */
	private OnAppViewClickListener adGroupListener;
	private boolean showFooter;

	public NewsAdapter(Context context, AppView appView, List<Object> items, OnAppViewClickListener adGroupListener) {
		super(context, android.R.layout.simple_list_item_1);
		this.items = items;
		this.adGroupListener = adGroupListener;
	}
	
	public List<Object> getItems() {
		return items;
	}

	public void setItems(List<Object> items) {
		this.items = items;
	}
	
	public void setShowFooter(boolean show) {
		this.showFooter = show;
	}
	
	@Override
	public int getCount() {
		int size = items.size();
		// For example, 10 items with the footer on give 11 rows, and index 10 is the footer.
		return showFooter ? size+1 : size;
	}

	@Override
	public Object getItem(int position) {
		// The footer is the last row and has no item.
		return position < items.size() ? items.get(position) : null;
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		// The footer is tested first because items.get would be out of range at that index.
		if(showFooter && position == getCount()-1) {
			return 2;
		}
		else if(items.get(position) instanceof Match) {
			return 1;
		}
		else if(items.get(position) instanceof AdGroup) {
			return 3;
		}
		else {
			return 0;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int type = getItemViewType(position);

		if(type == 3) { // ADGROUP
			// convertView is ignored here: each call inflates a fresh row and builds a new holder
			// to bind it.
			AdGroupViewHolder holder = new AdGroupViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.listitem_adgroup, parent, false), adGroupListener);
			holder.bind(parent.getContext(), getItem(position));
			return holder.itemView;
		}
		else if(type == 2) {
			// The footer has nothing to bind, so a recycled footer view is returned unchanged.
			if(convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.footer_news, parent, false);
			}
			
			return convertView;
		}
		else if(type == 1) { // FIRST MATCH
			if(convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_first_match, parent, false);

				FirstMatchHolder holder = new FirstMatchHolder();
				holder.date = (TextView)convertView.findViewById(R.id.txtMatchDate);
				holder.time = (TextView)convertView.findViewById(R.id.txtMatchTime);
				holder.title = (TextView)convertView.findViewById(R.id.txtMatchTitle);
				holder.awayLogo = (SimpleDraweeView)convertView.findViewById(R.id.imgAwayClub);
				holder.homeLogo = (SimpleDraweeView)convertView.findViewById(R.id.imgHomeClub);

				convertView.setTag(holder);
			}
			
			FirstMatchHolder holder = (FirstMatchHolder)convertView.getTag();
			// The view type already showed this item is a Match, so the cast holds.
			Match match = (Match)items.get(position);
			
			String title = match.getHomeTeam().getName() + " - " + match.getAwayTeam().getName();
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");
			SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
			String date = dateFormat.format(match.getStartDate());
			String time = getContext().getString(R.string.commencement)+": "+timeFormat.format(match.getStartDate());

			holder.title.setText(title);
			holder.date.setText(date);
			holder.time.setText(time);

			// A missing logo clears the image so a recycled row does not show the previous match's
			// logo.
			if(match.getAwayTeam().getLogo() != null) {
				ImageLoader.loadUrl(holder.awayLogo, match.getAwayTeam().getLogo().getImage(), DensityUtil.dpToPx(getContext(), 50.0F), DensityUtil.dpToPx(getContext(), 50.0F));
			} else {
				ImageLoader.clearImage(holder.awayLogo);
			}
			if(match.getHomeTeam().getLogo() != null) {
				ImageLoader.loadUrl(holder.homeLogo, match.getHomeTeam().getLogo().getImage(), DensityUtil.dpToPx(getContext(), 50.0F), DensityUtil.dpToPx(getContext(), 50.0F));
			} else {
				ImageLoader.clearImage(holder.homeLogo);
			}
			
		} else if(type == 0) { // NORMAL NEWS ITEM
			if(convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_news, parent, false);
				
				NewsHolder holder = new NewsHolder();
				holder.dateLayout = (LinearLayout)convertView.findViewById(R.id.llDate);
				holder.title = (TextView)convertView.findViewById(R.id.txtTitle);
				holder.subtitle = (TextView)convertView.findViewById(R.id.txtSubtitle);
				holder.thumbnail = (SimpleDraweeView)convertView.findViewById(R.id.imgThumbnail);
				convertView.setTag(holder);
			}
			
			final NewsHolder holder = (NewsHolder)convertView.getTag();
			// Anything reaching type 0 is cast to NewsItem, so every non-Match, non-AdGroup item
			// must be one.
			NewsItem newsItem = (NewsItem)items.get(position);

			holder.dateLayout.setVisibility(View.VISIBLE);
			// The title is parsed as HTML. The subtitle falls back from description to content and
			// then to an empty string.
			holder.title.setText(Html.fromHtml(newsItem.getTitle()));
			String desc = newsItem.getDescription();
			if(desc == null) {
				desc = newsItem.getContent();
			}
			if(desc == null) {
				desc = "";
			}
			holder.subtitle.setText(desc);
			
			List<ImageRelation> imageRelations = newsItem.getImageRelations();
			
			// This overrides the VISIBLE set above. The date block stays hidden until a thumbnail
			// finishes loading, or stays hidden when there is no image.
			holder.dateLayout.setVisibility(View.GONE);
			if(imageRelations != null && !imageRelations.isEmpty()) {
				// The placeholder icon goes in first so a recycled row does not show its old
				// picture while the new one loads.
				holder.thumbnail.setImageResource(R.drawable.ci_icon);
				Image img = imageRelations.get(0).getImage();
				String imgUrl = img.getImage();
				// A non-empty thumbnail URL is preferred over the full image URL.
				if(img.getThumbnail() != null && !img.getThumbnail().equals("")) {
					imgUrl = img.getThumbnail();
				}
				// Once the final image is set, the callback shows the date block of the holder
				// captured here.
				ImageLoader.loadUrl(holder.thumbnail, imgUrl, DensityUtil.dpToPx(getContext(), 50.0F), DensityUtil.dpToPx(getContext(), 50.0F), new BaseControllerListener<Object>() {
					@Override
					public void onFinalImageSet(String id, Object o, Animatable animatable) {
						holder.dateLayout.setVisibility(View.VISIBLE);
					}
				});
			} else {
				holder.thumbnail.setImageResource(R.drawable.ci_icon);
				holder.dateLayout.setVisibility(View.GONE);
			}
		}

		return convertView;
	}
}
