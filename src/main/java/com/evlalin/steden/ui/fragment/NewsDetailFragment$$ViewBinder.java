/*
 * Wires the detail fragment's fields to the views of its inflated layout, adds click handling, and
 * clears those fields again on unbind. bind lets the base binder run first. For each id it then
 * looks up a required view in source, casts it to the field's type and stores it on the target.
 * Four of these views also get a debouncing click listener that forwards to the target's
 * onButtonClick. unbind runs the base unbind and then nulls every field that bind set, so bind
 * must run before any field is read.
 */
package com.evlalin.steden.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.evlalin.zaandam.android.R;

public class NewsDetailFragment$$ViewBinder<T extends com.evlalin.steden.ui.fragment.NewsDetailFragment> extends com.evlalin.steden.ui.fragment.BaseFragment$$ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids fails during bind
   * instead of leaving a null field. The quoted text only names the field or method in that
   * failure's message.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    // The base binder runs first, so fields declared for the base fragment are bound before this
    // subclass's ones.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'itemImage'");
    target.itemImage = finder.castView(view, R.id.image, "field 'itemImage'");
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txtPromotionIndicator, "field 'txtPromotionIndicator'");
    target.txtPromotionIndicator = finder.castView(view, R.id.txtPromotionIndicator, "field 'txtPromotionIndicator'");
    view = finder.findRequiredView(source, R.id.txtPriceIndicator, "field 'txtPriceIndicator'");
    target.txtPriceIndicator = finder.castView(view, R.id.txtPriceIndicator, "field 'txtPriceIndicator'");
    view = finder.findRequiredView(source, R.id.rlHeader, "field 'rlHeader'");
    target.rlHeader = finder.castView(view, R.id.rlHeader, "field 'rlHeader'");
    view = finder.findRequiredView(source, R.id.txtTitleNoPicture, "field 'txtTitleNoPicture'");
    target.txtTitleNoPicture = finder.castView(view, R.id.txtTitleNoPicture, "field 'txtTitleNoPicture'");
    view = finder.findRequiredView(source, R.id.txtDate, "field 'txtDate'");
    target.txtDate = finder.castView(view, R.id.txtDate, "field 'txtDate'");
    view = finder.findRequiredView(source, R.id.txtArticleText, "field 'txtArticleText'");
    target.txtArticleText = finder.castView(view, R.id.txtArticleText, "field 'txtArticleText'");
    // The description names both the field and the click method because this one view serves as
    // both. The listener goes onto the found view right after the cast.
    view = finder.findRequiredView(source, R.id.readMore, "field 'readMore' and method 'onButtonClick'");
    target.readMore = finder.castView(view, R.id.readMore, "field 'readMore'");
    // DebouncingOnClickListener ignores a click that arrives in quick succession after another, so
    // a double tap does not open two screens. All four listeners call the same onButtonClick,
    // which tells the buttons apart by comparing the clicked view with the bound fields.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onButtonClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.txtSourceName, "field 'txtSourceName'");
    target.txtSourceName = finder.castView(view, R.id.txtSourceName, "field 'txtSourceName'");
    view = finder.findRequiredView(source, R.id.llSource, "field 'llSource'");
    target.llSource = finder.castView(view, R.id.llSource, "field 'llSource'");
    view = finder.findRequiredView(source, R.id.llScrollViewContent, "field 'llScrollViewContent'");
    target.llScrollViewContent = finder.castView(view, R.id.llScrollViewContent, "field 'llScrollViewContent'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.btnBestelTickets, "field 'bestelButton' and method 'onButtonClick'");
    target.bestelButton = finder.castView(view, R.id.btnBestelTickets, "field 'bestelButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onButtonClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.btnShare, "field 'shareButton' and method 'onButtonClick'");
    target.shareButton = finder.castView(view, R.id.btnShare, "field 'shareButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onButtonClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.btnBezoekWebsite, "field 'websiteButton' and method 'onButtonClick'");
    target.websiteButton = finder.castView(view, R.id.btnBezoekWebsite, "field 'websiteButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onButtonClick(clickedView);
        }
      });
  }

  /**
   * Only the field references are cleared here, after the base unbind. The click listeners set in
   * bind stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.itemImage = null;
    target.txtTitle = null;
    target.txtPromotionIndicator = null;
    target.txtPriceIndicator = null;
    target.rlHeader = null;
    target.txtTitleNoPicture = null;
    target.txtDate = null;
    target.txtArticleText = null;
    target.readMore = null;
    target.txtSourceName = null;
    target.llSource = null;
    target.llScrollViewContent = null;
    target.scrollView = null;
    target.bestelButton = null;
    target.shareButton = null;
    target.websiteButton = null;
  }
}
