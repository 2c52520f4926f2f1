/*
 * Shows the contact person of one vacancy and lets the user open their social profiles, write an
 * email or dial their number. newInstance stores the vacancy and app view ids. onCreateView loads
 * both, looks up the views and wires the social buttons to this fragment, then calls populateView
 * if the vacancy exists. populateView hides empty photo and function fields, reveals the email,
 * phone and social rows that have text, and logs a screen event. onClick serves both the social
 * buttons and the email and phone rows; when no app handles the mail or dial intent, it copies the
 * value to the clipboard and shows a toast.
 */
package com.evlalin.steden.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.data.Image;
import com.evlalin.steden.data.Vacature;
import com.evlalin.steden.data.VacatureContact;
import com.evlalin.steden.data.VacatureDao;
import com.evlalin.steden.util.Analytics;
import com.evlalin.steden.util.ClipboardUtils;
import com.evlalin.steden.util.DatabaseHelper;
import com.evlalin.steden.util.ImageLoader;
import com.evlalin.steden.util.StringUtils;
import com.evlalin.zaandam.android.R;

/**
 * Via deze klasse wordt de contactpersoon van een bepaalde vacature opgehaald
 * en weergegeven op het scherm
 */
public class VacatureContactFragment extends BaseFragment<Vacature> implements View.OnClickListener {
    /**
     * Assigned only in onCreateView when the vacancy is found; when it is not, populateView is
     * skipped and this stays null.
     */
    private Vacature vacature;
    /**
     * populateView and onClick read this without null checks, so they expect a loaded vacancy with
     * a contact.
     */
    private VacatureContact contact;

    private ImageButton linkedInButton;
    private ImageButton twitterButton;
    private ImageButton facebookButton;
    private SimpleDraweeView photoView;
    private TextView functionView;

    /**
     * Both ids are unboxed into the bundle, so passing null for either throws
     * NullPointerException.
     */
    public static VacatureContactFragment newInstance(Long vacId, Long viewId) {
        VacatureContactFragment fragment = new VacatureContactFragment();
        Bundle args = new Bundle();
        args.putLong("com.evlalin.steden.ExtraVacaId", vacId);
        args.putLong("viewId", viewId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requires contact and the view fields assigned in onCreateView, which calls this only after
     * the views are looked up.
     */
    public void populateView(View rootView) {
        if (contact.getPhoto() != null) {
            Image photo = contact.getPhoto();
            // The photo is requested at 50 dp square, converted to pixels for the current screen.
            ImageLoader.loadUrl(photoView, photo.getImage(), CityApp.dpToPx(50), CityApp.dpToPx(50));
        } else {
            photoView.setVisibility(View.GONE);
        }

        if (StringUtils.hasText(contact.getFunction())) {
            functionView.setText(contact.getFunction());
        } else {
            functionView.setVisibility(View.GONE);
        }

        ((TextView) rootView.findViewById(R.id.name)).setTextColor(Color.parseColor(getAppView().getTintColor()));

        ((TextView) rootView.findViewById(R.id.name)).setText(contact.getName());

       // Rows are only ever made visible here, never hidden, so rows without text keep the
       // visibility set by the layout.
       if (StringUtils.hasText(contact.getEmail())) {
           showContactRow(rootView, contact.getEmail(), R.id.email_holder, R.id.email);
       }

        if (StringUtils.hasText(contact.getPhone())) {
            showContactRow(rootView, contact.getPhone(), R.id.phone_holder, R.id.phone);
        }

        // The social holder appears when at least one of the three links has text, and each button
        // is then revealed only for its own link.
        if (StringUtils.hasText(contact.getFacebook()) ||
                StringUtils.hasText(contact.getTwitter()) ||
                StringUtils.hasText(contact.getLinkedin())) {
            rootView.findViewById(R.id.social_holder).setVisibility(View.VISIBLE);
            if (StringUtils.hasText(contact.getLinkedin())) {
                linkedInButton.setVisibility(View.VISIBLE);
            }
            if (StringUtils.hasText(contact.getTwitter())) {
                twitterButton.setVisibility(View.VISIBLE);
            }
            if (StringUtils.hasText(contact.getFacebook())) {
                facebookButton.setVisibility(View.VISIBLE);
            }
        }

        // The event label has the form "name,title,id".
        Analytics.sendEvent(getActivity(), "Scherm open", "Contact", String.format("%1$s,%2$s,%3$s",
                contact.getName(), vacature.getTitle(), vacature.getId()), 0l);
    }

    /**
     * Does nothing when the container is missing from the layout. The holder gets this fragment as
     * click listener, so onClick can route the tap by the container id.
     */
    public void showContactRow(View rootView, String label, int containerId, int textId) {
        View holder = rootView.findViewById(containerId);
        if (holder != null) {
            holder.setOnClickListener(this);
            holder.setVisibility(View.VISIBLE);
            ((TextView) holder.findViewById(textId)).setText(label);
        }
    }

    /**
     * Without a vacancy the label keeps the same three-field shape with the last two fields empty,
     * e.g. "name,,".
     */
    public void trackContactClick(String button) {
        if (vacature != null) {
            Analytics.sendEvent(getActivity(), "Contact", button, String.format("%1$s,%2$s,%3$s",
                    contact.getName(), vacature.getTitle(), vacature.getId()), 0l);
        } else {
            Analytics.sendEvent(getActivity(), "Contact", button, String.format("%1$s,,", contact.getName()), 0l);
        }
    }

    @Override
    public void onClick(View v) {
        // Social buttons are matched by identity. Their ids match none of the switch cases below,
        // so a tap starts only one action.
        if (v.equals(linkedInButton)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(contact.getLinkedin()));
            startActivity(intent);
        } else if (v.equals(twitterButton)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(contact.getTwitter()));
            startActivity(intent);
        } else if (v.equals(facebookButton)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(contact.getFacebook()));
            startActivity(intent);
        }

        switch (v.getId()) {
            case R.id.email_holder:
                trackContactClick("Mailen");

                try {
                    // The chooser title is the send_mail_to string formatted with the contact
                    // name; the SENDTO intent uses a mailto URI built from the address.
                    startActivity(Intent.createChooser(
                            new Intent(Intent.ACTION_SENDTO,
                                    Uri.fromParts("mailto", contact.getEmail(), null)),
                            String.format(getString(R.string.send_mail_to), contact.getName())));
                } catch (Exception ex) {
                    // Any failure to start the mail app falls back to copying the address and
                    // showing it in a long toast.
                    ClipboardUtils.copyText(getActivity(), contact.getEmail());
                    Toast.makeText(getActivity(), String.format(getString(R.string.copied_text), contact.getEmail()),
                            Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.phone_holder:
                trackContactClick("Bellen");

                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // A "+" is put in front of the stored number, so "123" is dialled as
                    // "tel:+123".
                    intent.setData(Uri.parse("tel:+" + contact.getPhone()));
                    startActivity(intent);
                } catch (Exception ex) {
                    // On failure the raw number is copied, and the toast shows the name and the
                    // number formatted by PhoneNumberUtils.
                    ClipboardUtils.copyText(getActivity(), contact.getPhone());
                    Toast.makeText(getActivity(), String.format(getString(R.string.unsupported_phone),
                            contact.getName(), PhoneNumberUtils.formatNumber(contact.getPhone())),
                            Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_vacature_contact_detail, container, false);
        ButterKnife.bind(this,rootView);
        // A missing viewId argument becomes -1 before the lookup.
        setAppView(CityApp.getDaoSession().getAppViewDao().load(getArguments().getLong("viewId", -1l)));

        VacatureDao dao = DatabaseHelper.getDaoSession(getActivity()).getVacatureDao();

        linkedInButton = (ImageButton)rootView.findViewById(R.id.btnLinkedIn);
        twitterButton = (ImageButton)rootView.findViewById(R.id.btnTwitter);
        facebookButton = (ImageButton)rootView.findViewById(R.id.btnFacebook);
        photoView = (SimpleDraweeView)rootView.findViewById(R.id.imgProfile);
        functionView = (TextView)rootView.findViewById(R.id.txtFunction);

        linkedInButton.setOnClickListener(this);
        twitterButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);

        // A missing vacancy id argument becomes -1 before the lookup; if no vacancy is found, the
        // contact views stay as inflated.
        Vacature vaca = dao.load(getArguments().getLong("com.evlalin.steden.ExtraVacaId", -1l));
        if (vaca != null) {
            vacature = vaca;
            contact = vacature.getContact();
            populateView(rootView);
        }
        // The screen name is "display title: vacancy title"; when vaca is null, getTitle throws
        // and the catch drops the screen view completely.
        try {
            Analytics.sendScreenView(getContext(),getDisplayTitle() + ": " + vaca.getTitle());
        }
        catch(Exception e)
        {
            // vaca may be null here
        }
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings once the view hierarchy is gone.
        ButterKnife.unbind(this);
    }
}
