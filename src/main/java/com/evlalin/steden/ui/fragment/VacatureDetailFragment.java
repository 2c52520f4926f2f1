/*
 * Builds a detail screen for one Vacature. onCreateView inflates and binds the layout, loads the
 * AppView by the "viewId" argument and the Vacature by its id argument through the DAOs, and
 * colours the buttons from the AppView; it calls populateViews only when the Vacature exists.
 * populateViews fills the title and subtitle, appends text sections in a fixed order through
 * addSection, and may place a YouTube player among them. The scroll listener, onFullscreen and
 * onBackPressed share the player reference, and onDestroyView clears it together with the player
 * fragment.
 */
package com.evlalin.steden.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.data.Vacature;
import com.evlalin.steden.data.VacatureDao;
import com.evlalin.steden.util.ButtonStyler;
import com.evlalin.steden.util.ColorUtils;
import com.evlalin.steden.util.Analytics;
import com.evlalin.steden.util.DatabaseHelper;
import com.evlalin.steden.util.StringUtils;
import com.evlalin.zaandam.android.R;

/**
 * Shows one Vacature loaded by the id in its arguments, with share, contact and apply buttons and
 * an optional YouTube video. The fullscreen state of that video changes what onBackPressed
 * returns.
 */
public class VacatureDetailFragment extends BaseFragment<Vacature> implements View.OnClickListener, YouTubePlayer.OnFullscreenListener {

	/**
	 * Stays null when the DAO finds no row; populateViews and onClick dereference it, and
	 * populateViews runs only after it is set.
	 */
	Vacature vacature;
	@Bind(R.id.title) protected TextView  title;
	@Bind(R.id.subtitle) protected TextView  subtitle;
	@Bind(R.id.btnContactpersoon) protected Button btnContactpersoon;
	@Bind(R.id.btnShare) protected ImageButton btnShare;
	@Bind(R.id.btnSolliciteren) protected Button btnSolliciteren;
	private int orientation;
	private YouTubePlayerFragment videoPlayerFragment;


	/**
	 * putLong unboxes both arguments, so a null id or appViewId throws NullPointerException here;
	 * onCreateView reads the same two keys back.
	 */
	public static VacatureDetailFragment newInstance(Long id, Long appViewId){
		VacatureDetailFragment fragment = new VacatureDetailFragment();

		Bundle b = new Bundle();
		b.putLong("com.evlalin.steden.ExtraVacaId", id);
		b.putLong("viewId", appViewId);
		fragment.setArguments(b);

		return fragment;
	}

	/**
	 * Needs vacature and the bound views to be set; the sections end up in this order: short
	 * description, company profile, company culture, the optional video, description, criteria,
	 * salary.
	 */
	public void populateViews(View view){

		view.findViewById(R.id.btnContactpersoon).setOnClickListener(this);
		view.findViewById(R.id.btnShare).setOnClickListener(this);
		btnSolliciteren.setOnClickListener(this);

		// City and start date at day resolution, so a start two days ago gives "<city> - 2 days
		// ago"; the Vacature must have a location and a start date or this line throws.
		String fullSubtitle = vacature.getLocation().getCity() + " - " + DateUtils.getRelativeTimeSpanString(vacature.getStartDate().getTime(), System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS, 0);
		title.setText(vacature.getTitle());
		subtitle.setText(fullSubtitle);


		LinearLayout contentHolder = ((LinearLayout) view.findViewById(R.id.contentHolder));

		final FrameLayout videoHolder = (FrameLayout) contentHolder.findViewById(R.id.video_holder);

		if(vacature.getShortDescription() != null) {
			addSection(getString(R.string.vacature_detail_functieomschrijving_kort), vacature.getShortDescription(), contentHolder);
		}

		if(vacature.getCompany() != null){
			if(vacature.getCompany().getProfile() != null){
				addSection(getString(R.string.vacature_detail_bedrijfsprofiel), vacature.getCompany().getProfile(), contentHolder);
			}

			if(vacature.getCompany().getCulture() != null){
				addSection(getString(R.string.vacature_detail_bedrijfscultuur), vacature.getCompany().getCulture(), contentHolder);
			}
		}
		// video_holder comes from the layout. Taking it out and adding it back only when a video
		// is shown puts it after the sections added so far, or leaves it out entirely.
		contentHolder.removeView(videoHolder);

		if(StringUtils.hasText(vacature.getYoutubeVideoId()) && StringUtils.hasText("YOUR_YOUTUBE_API_KEY")) {
			contentHolder.addView(videoHolder);
			videoPlayerFragment = YouTubePlayerFragment.newInstance();
			// The player fragment lives in video_holder but is managed by the activity's fragment
			// manager, so onDestroyView removes it there.
			getActivity().getFragmentManager().beginTransaction().add(R.id.video_holder, videoPlayerFragment).commit();
			videoPlayerFragment.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {
				@Override
				public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
					// On failure the holder is hidden and videoPlayer stays null, so the scroll
					// listener and onBackPressed leave the player alone.
					videoHolder.setVisibility(View.GONE);
				}

				@Override
				public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youtubePlayer, boolean isRestored) {
					// Kept so onBackPressed can leave fullscreen and scrolling can pause the video.
					videoPlayer = youtubePlayer;
					youtubePlayer.loadVideo(vacature.getYoutubeVideoId());
					youtubePlayer.setOnFullscreenListener(VacatureDetailFragment.this);
				}
			});

			ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollView);
			if(scrollView != null) {
				// Any scroll of the page pauses a loaded video; the listener checks videoPlayer
				// because it can fire before initialization or after onDestroyView has nulled it.
				scrollView.getViewTreeObserver().addOnScrollChangedListener(
						new ViewTreeObserver.OnScrollChangedListener() {
							@Override
							public void onScrollChanged() {
								if(videoPlayer != null) {
									videoPlayer.pause();
								}
							}
						});
			}
		}
		if(vacature.getDescription() != null) {
			addSection(getString(R.string.vacature_detail_functieomschrijving), vacature.getDescription(), contentHolder);
		}

		if(vacature.getCriteria() != null) {
			addSection(getString(R.string.vacature_detail_criteria), vacature.getCriteria(), contentHolder);
		}

		if(vacature.getSalaryBenefits() != null) {
			addSection(getString(R.string.vacature_detail_salaris_indicatie), vacature.getSalaryBenefits(), contentHolder);
		}

		DatabaseHelper.getDaoSession(getActivity()).getVacatureDao().update(vacature);

		// The label joins title and id with a comma, so a Vacature titled "Chef" with id 42 gives
		// "Chef,42".
		Analytics.sendEvent(getActivity(), "Scherm open", "Vacature", String.format("%1$s,%2$s", vacature.getTitle(), vacature.getId()), 0L);
	}

	/**
	 * Inflates one header/content block and appends it to parent. content must be non-null because
	 * it is trimmed, which is why every caller checks for null first. Newlines become <br/> before
	 * Html.fromHtml, which would otherwise collapse them, so "a\nb" shows on two lines.
	 */
	public void addSection(String header, String content, LinearLayout parent){
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.widget_vacature_detail, null);
		TextView titleView = ((TextView) v.findViewById(R.id.title));
		titleView.setTextColor(Color.parseColor(getAppView().getTintColor()));

		if(header == null){
			titleView.setVisibility(View.GONE);
		}
		else{
			titleView.setText(header.trim());
		}
		((TextView) v.findViewById(R.id.content)).setText(Html.fromHtml(content.trim().replace("\n", "<br/>")));

		parent.addView(v);
	}

	@Override
	public void onClick(View view){
		// Share sends shareText and shareUrl joined by one space as plain text, through a chooser
		// titled with R.string.delen.
		if(view.getId() == R.id.btnShare){
			String sharedText = vacature.getShareText() + " " + vacature.getShareUrl();
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, sharedText);
			sendIntent.setType("text/plain");
			startActivity(Intent.createChooser(sendIntent, getContext().getString(R.string.delen)));
		}
		else if (view.getId() == R.id.btnContactpersoon){
			// The contact and apply screens receive the same Vacature id and AppView id, and are
			// handed to the fragment host with false as the second argument.
			VacatureContactFragment fragment = VacatureContactFragment.newInstance(vacature.getId(), getAppView().getId());
			getFragmentHost().showFragment(fragment, false);
		}
		else if (view.getId() == R.id.btnSolliciteren){
			VacatureApplyFragment fragment = VacatureApplyFragment.newInstance(vacature.getId(), getAppView().getId());
			getFragmentHost().showFragment(fragment, false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View v = inflater.inflate(R.layout.fragment_vacature_detail, container,false);

		ButterKnife.bind(this, v);

		// The AppView has to be set before the colours below and before addSection read it; a
		// missing "viewId" falls back to -1.
		setAppView(CityApp.getDaoSession().getAppViewDao().load(getArguments().getLong("viewId", -1)));

		VacatureDao dao = DatabaseHelper.getDaoSession(getActivity()).getVacatureDao();
		int tintColor = Color.parseColor(getAppView().getTintColor());
		int titleColor = Color.parseColor(getAppView().getTitleColor());
		ButtonStyler.applyColors(btnContactpersoon, tintColor, titleColor);

		ButtonStyler.applyColors(btnShare, tintColor, titleColor);
		ButtonStyler.applyStateColors(btnSolliciteren,
				getResources().getColor(R.color.apply_job_green),
				titleColor,
				getResources().getColor(R.color.apply_job_green),
				ColorUtils.shade(tintColor), titleColor, ColorUtils.shade(tintColor));

		title.setTextColor(Color.parseColor(getAppView().getTintColor()));


		// A missing id argument becomes -1. When load returns null, no Vacature is set,
		// populateViews is skipped and the buttons get no click listener.
		Vacature vacatureFromDao = dao.load(getArguments().getLong("com.evlalin.steden.ExtraVacaId", -1));

		if(vacatureFromDao != null) {
			vacature = vacatureFromDao;
			populateViews(v);
		}

		try {
			// With no Vacature loaded, the title lookup throws and the catch drops the exception,
			// so the screen view is sent only for a loaded Vacature.
			Analytics.sendScreenView(getContext(), getDisplayTitle() + ": " + vacatureFromDao.getTitle());
		}
		catch(Exception e){

		}
		ButterKnife.bind(this, v);
		return v;
	}

	@Override
	public void onDestroyView(){
		super.onDestroyView();
		ButterKnife.unbind(this);
		// The player goes with the view; a new view adds a new one. Once the activity is destroyed
		// its fragment manager has removed the player already.
		if (videoPlayerFragment != null && videoPlayerFragment.isAdded()) {
			getActivity().getFragmentManager().beginTransaction().remove(videoPlayerFragment).commitAllowingStateLoss();
		}
		// Cleared so that the scroll listener, which outlives this view, finds no player once the
		// view is gone.
		videoPlayerFragment = null;
		videoPlayer = null;
	}


	YouTubePlayer videoPlayer = null;
	/**
	 * Mirrors the fullscreen state the player last reported; onBackPressed uses it to decide
	 * whether to leave fullscreen.
	 */
	private boolean fullscreen = false;

	@Override
	public void onFullscreen(boolean isFullscreen){
		// Without an activity the callback is ignored, so neither the saved orientation nor the
		// fullscreen flag changes.
		if(getActivity() != null){
			if(!isFullscreen) {
				getActivity().setRequestedOrientation(orientation);
			}
			else{
				orientation = getActivity().getRequestedOrientation();
			}
			fullscreen = isFullscreen;
		}

	}

	// A fullscreen video is left first before the default handling applies.
	@Override
	public boolean onBackPressed(){
		boolean v = false;
		if(videoPlayer != null && fullscreen){
			videoPlayer.setFullscreen(false);
			// Leaving fullscreen consumes the press, and the parent handler is not called.
			v = true;
		}
		else{
			v = super.onBackPressed();
		}
		return v;
	}
}
