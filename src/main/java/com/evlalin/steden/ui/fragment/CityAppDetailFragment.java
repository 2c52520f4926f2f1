/*
 * Shows one AppData record: name, description, icon, a horizontal strip of screenshots, contact
 * buttons, and a button that switches the selected city. newInstance stores an AppView id and an
 * AppData id in the arguments. onCreateView finds the views, loads both records from the database
 * and fills the views through bindAppData. Contact details come from the first ContactData row
 * whose view identifier equals the current AppView's, so setAppView must run before binding.
 * onClick sends the switch button to the FragmentHost's city selection and reload, and sends each
 * contact button to showContact with its own code.
 */
package com.evlalin.steden.ui.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.data.AppData;
import com.evlalin.steden.data.ContactData;
import com.evlalin.steden.data.ContactDataDao;
import com.evlalin.steden.data.DaoSession;
import com.evlalin.steden.data.Image;
import com.evlalin.steden.data.ImageRelation;
import com.evlalin.steden.ui.FragmentHost;
import com.evlalin.steden.util.DatabaseHelper;
import com.evlalin.steden.util.ImageLoader;
import com.evlalin.steden.util.StringUtils;
import com.evlalin.zaandam.android.R;

import java.util.List;

public class CityAppDetailFragment extends BaseFragment implements View.OnClickListener
{

    protected SimpleDraweeView icon;

    protected TextView nameView;

    protected TextView descriptionView;

    protected HorizontalScrollView imageSlider;

    protected LinearLayout imageSliderContent;

    protected TextView contactHeader;

    protected Button callButton;

    protected Button emailButton;

    protected Button websiteButton;

    protected Button switchButton;

    /**
     * Record being shown; onClick reads its identifier when switching city.
     */
    private AppData appData;

    public static CityAppDetailFragment newInstance(Long appViewId, Long appDataId)
    {
        CityAppDetailFragment fragment = new CityAppDetailFragment();

        Bundle args = new Bundle();
        // These keys must match the ones onCreateView reads. Both ids are unboxed here, so neither
        // may be null.
        args.putLong("viewId", appViewId);
        args.putLong("CityAppDetailFragment.appDataId", appDataId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Does nothing when appData is null. It may run more than once on the same views: the slider
     * is emptied first, but contact buttons are only ever set to GONE here.
     */
    public void bindAppData(AppData appData)
    {
        this.appData = appData;

        if (appData != null)
        {
            DaoSession session = DatabaseHelper.getDaoSession(getContext());
            // Find matching contactData
            List<ContactData> contactDataList = session.getContactDataDao().queryBuilder().where(ContactDataDao.Properties.ViewIdentifier.eq(getAppView().getIdentifier())).list();
            if (!contactDataList.isEmpty())
            {
                // Only the first matching row is used. A button keeps its layout visibility when
                // its field has text and is hidden when the field is empty.
                ContactData contactData = contactDataList.get(0);

                if (!StringUtils.hasText(contactData.getPhone()))
                {
                    callButton.setVisibility(View.GONE);
                }

                if (!StringUtils.hasText(contactData.getWebsite()))
                {
                    websiteButton.setVisibility(View.GONE);
                }

                if (!StringUtils.hasText(contactData.getEmail()))
                {
                    emailButton.setVisibility(View.GONE);
                }
            }
            else
            {
                // Without contact data the whole contact section is hidden, header included.
                contactHeader.setVisibility(View.GONE);

                callButton.setVisibility(View.GONE);
                emailButton.setVisibility(View.GONE);
                websiteButton.setVisibility(View.GONE);
            }

            // Without a name, the view keeps whatever text it already had.
            if (StringUtils.hasText(appData.getName()))
            {
                nameView.setText(appData.getName());
            }

            // Emptied on every bind so that screenshots from a previous call don't pile up.
            imageSliderContent.removeAllViews();
            if (appData.getImageRelations().isEmpty())
            {
                imageSlider.setVisibility(View.GONE);
            }
            else
            {
                imageSlider.setVisibility(View.VISIBLE);

                int count = 0;
                for (ImageRelation imageRelation : appData.getImageRelations())
                {

                    // count moves before the null check, so relations without an image still count
                    // toward the position of the last one.
                    count++;

                    Image image = imageRelation.getImage();
                    if (image == null)
                    {
                        continue;
                    }

                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    SimpleDraweeView frame = (SimpleDraweeView) inflater.inflate(R.layout.appscreenshot, null);

                    // The same dimension is used for width and height, so screenshots are
                    // requested as squares of the slider height.
                    int size = (int) getActivity().getResources().getDimension(R.dimen.city_app_screenshot_slider_height);

                    ImageLoader.loadUrl(frame, image.getImage(), size, size);

                    imageSliderContent.addView(frame);

                    Space s = new Space(getActivity());
                    // Each image is followed by a spacer: 5dp wide between images and 250dp after
                    // the last relation. With three relations the spacers are 5, 5 and 250dp wide;
                    // if the last relation has no image, no 250dp spacer is added.
                    if (count < appData.getImageRelations().size()) {
                        s.setLayoutParams(new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics())));
                    } else {
                        s.setLayoutParams(new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics())));
                    }
                    imageSliderContent.addView(s);

                }
            }

            if (StringUtils.hasText(appData.getDescription()))
            {
                descriptionView.setText(appData.getDescription());

                descriptionView.setVisibility(View.VISIBLE);
            }
            else
            {
                descriptionView.setVisibility(View.GONE);
            }

            // clearImage keeps an earlier icon from staying when this record has none; loaded
            // icons are 50dp square.
            if (appData.getImage() != null)
            {
                ImageLoader.loadUrl(icon, appData.getImage().getImage(), CityApp.dpToPx(50), CityApp.dpToPx(50));
            }
            else
            {
                ImageLoader.clearImage(icon);
            }

            // The button label and visibility are set on every bind with a record.
            switchButton.setText(R.string.change_city);
            switchButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view)
    {
        // The switch button needs no contact data; every other view looks the contact row up again
        // at click time.
        if (view.equals(switchButton))
        {
            FragmentHost host = getFragmentHost();
            if (host != null)
            {
                // Update selectedCity
                host.selectCity(appData.getIdentifier());

                // Reload
                host.reload();
            }
        }
        else
        {
            DaoSession session = CityApp.getDaoSession();
            // Find matching contactData
            List<ContactData> contactDataList = session.getContactDataDao().queryBuilder().where(ContactDataDao.Properties.ViewIdentifier.eq(getAppView().getIdentifier())).limit(1).list();
            if (!contactDataList.isEmpty())
            {
                ContactData contactData = contactDataList.get(0);
                // Codes passed to showContact: 2 for call, 1 for email, 3 for website.
                if (view.equals(callButton))
                {
                    FragmentHost host = getFragmentHost();
                    host.showContact(2, contactData.getId());
                }
                else
                {
                    if (view.equals(emailButton))
                    {
                        FragmentHost host = getFragmentHost();
                        host.showContact(1, contactData.getId());

                    }
                    else if (view.equals(websiteButton))
                    {
                        FragmentHost host = getFragmentHost();
                        host.showContact(3, contactData.getId());

                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflated without a parent, so layout parameters on the root of the layout file are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_cityapp_detail, null);

        icon = (SimpleDraweeView) view.findViewById(R.id.icon);
        nameView = (TextView) view.findViewById(R.id.name);

        switchButton = (Button) view.findViewById(R.id.switch_button);

        descriptionView = (TextView) view.findViewById(R.id.description);

        imageSlider = (HorizontalScrollView) view.findViewById(R.id.image_slider);
        imageSliderContent = (LinearLayout) view.findViewById(R.id.image_slider_content);

        contactHeader = (TextView) view.findViewById(R.id.contact_header);
        callButton = (Button) view.findViewById(R.id.call);
        emailButton = (Button) view.findViewById(R.id.email);
        websiteButton = (Button) view.findViewById(R.id.website);

        Bundle args = getArguments();
        // getLong returns 0 when the key is missing, so viewId has to be present.
        Long appViewId = args.getLong("viewId");

        DaoSession session = CityApp.getDaoSession();

        // The AppView has to be set before bindAppData, which queries contact data by its
        // identifier.
        setAppView(session.getAppViewDao().load(appViewId));

        long appDataId = args.getLong("CityAppDetailFragment.appDataId", -1L);
        DaoSession daoSession = DatabaseHelper.getDaoSession(getActivity());
        appData = daoSession.getAppDataDao().load(appDataId);
        bindAppData(appData);

        callButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);
        websiteButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);

        // For a null record bindAppData returns at once, and the fragment instead triggers the
        // activity's back navigation.
        if (appData != null)
        {
            bindAppData(appData);
        }
        else
        {
            getActivity().onBackPressed();
        }

        return view;
    }

}
