/*
 * Loads the vacancy and its app view from the ids in the arguments, styles the buttons in the
 * view's colours and offers two ways to apply. The form path starts VacatureApplyTask with the
 * five field values; the task reports back through onApplySuccess or onApplyFailure, which
 * re-enable the apply button. The LinkedIn path shows the WebView and lets LinkedInHelper sign in
 * or restore a session, then report through the LinkedInCallback methods. A picked CV is copied to
 * a cache file that outlives the fragment, and its extension is stored in AppPrefs.
 */
package com.evlalin.steden.ui.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evlalin.steden.CityApp;
import com.evlalin.steden.data.Vacature;
import com.evlalin.steden.util.Analytics;
import com.evlalin.steden.util.AppPrefs;
import com.evlalin.steden.util.ButtonStyler;
import com.evlalin.steden.util.DatabaseHelper;
import com.evlalin.steden.util.LinkedInCallback;
import com.evlalin.steden.util.LinkedInHelper;
import com.evlalin.zaandam.android.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Applies to one Vacature: a form with the CV the user picks (sent by VacatureApplyTask to the
 * manual-apply URL), or the LinkedIn profile after signing in within the WebView (sent by
 * LinkedInHelper to the LinkedIn-apply URL). The picked CV is copied to AppPrefs' CV cache file.
 */
public class VacatureApplyFragment extends BaseFragment<Vacature> implements View.OnClickListener, LinkedInCallback {
    /**
     * Request code that identifies the CV picker's result in onActivityResult.
     */
    private static final int REQUEST_CV = 1;

    /**
     * Null when the id in the arguments matches no stored vacancy; both apply buttons are then
     * disabled.
     */
    Vacature vacature;

    private EditText firstName;
    private EditText lastName;
    private EditText phone;
    private EditText email;
    private EditText comment;
    private TextView cvName;
    private Button applyButton;
    private WebView webView;
    private LinkedInHelper linkedInHelper;

    /**
     * Both ids are unboxed by putLong, so neither may be null.
     */
    public static VacatureApplyFragment newInstance(Long vacId, Long viewId) {
        VacatureApplyFragment fragment = new VacatureApplyFragment();
        Bundle args = new Bundle();
        args.putLong("com.evlalin.steden.ExtraVacaId", vacId);
        args.putLong("viewId", viewId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_vacature_apply, container, false);
        // The view id must name a stored AppView, because its colours are read below without a
        // null check; Color.parseColor throws on a malformed colour string.
        setAppView(CityApp.getDaoSession().getAppViewDao().load(getArguments().getLong("viewId", -1)));
        vacature = DatabaseHelper.getDaoSession(getActivity()).getVacatureDao().load(getArguments().getLong("com.evlalin.steden.ExtraVacaId", -1));

        firstName = (EditText) rootView.findViewById(R.id.edtFirstName);
        lastName = (EditText) rootView.findViewById(R.id.edtLastName);
        phone = (EditText) rootView.findViewById(R.id.edtPhone);
        email = (EditText) rootView.findViewById(R.id.edtEmail);
        comment = (EditText) rootView.findViewById(R.id.edtComment);
        cvName = (TextView) rootView.findViewById(R.id.txtCv);
        applyButton = (Button) rootView.findViewById(R.id.btnApply);
        Button chooseCvButton = (Button) rootView.findViewById(R.id.btnChooseCv);
        Button linkedInButton = (Button) rootView.findViewById(R.id.btnApplyLinkedIn);
        webView = (WebView) rootView.findViewById(R.id.linkedInWebView);

        int tintColor = Color.parseColor(getAppView().getTintColor());
        int titleColor = Color.parseColor(getAppView().getTitleColor());
        ButtonStyler.applyColors(chooseCvButton, tintColor, titleColor);
        ButtonStyler.applyColors(applyButton, getResources().getColor(R.color.apply_job_green), titleColor);
        ButtonStyler.applyColors(linkedInButton, tintColor, titleColor);
        chooseCvButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        linkedInButton.setOnClickListener(this);

        // A CV picked on an earlier visit is still in the cache and is sent again.
        if (AppPrefs.getCvCacheFile(getActivity()).exists()) {
            String extension = AppPrefs.getLastExtension(getActivity());
            // For example, a stored extension pdf shows cv.pdf; with no stored extension the label
            // is just cv.
            cvName.setText(extension != null ? "cv." + extension : "cv");
        }

        // Created for every view; setTarget below runs only when the vacancy exists.
        linkedInHelper = new LinkedInHelper(getActivity(), webView, this, AppPrefs.getPreferences(getActivity()));

        if (vacature != null) {
            ((TextView) rootView.findViewById(R.id.title)).setText(vacature.getTitle());
            linkedInHelper.setTarget(vacature, getAppView());
            Analytics.sendScreenView(getContext(), getDisplayTitle() + ": " + vacature.getTitle());
        } else {
            // With no vacancy neither apply path can run, though choosing a CV still works.
            applyButton.setEnabled(false);
            linkedInButton.setEnabled(false);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnChooseCv:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // Any MIME type is accepted. CATEGORY_OPENABLE limits the picker to documents that
                // can be opened as a stream, which the copy in onActivityResult needs.
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(Intent.createChooser(intent, getString(R.string.vacature_apply_choose_cv)), REQUEST_CV);
                break;
            case R.id.btnApply:
                // Disabled until onApplySuccess or onApplyFailure, so a second tap cannot send the
                // application twice.
                applyButton.setEnabled(false);
                // The task receives the values as its parameters in this order: first name, last
                // name, phone, email, comment.
                new VacatureApplyTask(this).execute(firstName.getText().toString(), lastName.getText().toString(),
                        phone.getText().toString(), email.getText().toString(), comment.getText().toString());
                break;
            case R.id.btnApplyLinkedIn:
                // A stored session applies at once; otherwise the sign-in page opens in the WebView.
                webView.setVisibility(View.VISIBLE);
                if (linkedInHelper.isLoggedIn()) {
                    linkedInHelper.restoreSession();
                } else {
                    linkedInHelper.startAuthorization();
                }
                break;
        }
    }

    /**
     * Copies the picked document into the CV cache and keeps its extension for the upload's file
     * name ("cv.pdf").
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests, cancelled picks and picks without a URI are ignored, so any
        // earlier CV stays in place.
        if (requestCode != REQUEST_CV || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        ContentResolver resolver = getActivity().getContentResolver();
        try {
            InputStream in = resolver.openInputStream(uri);
            OutputStream out = new FileOutputStream(AppPrefs.getCvCacheFile(getActivity()));
            try {
                // Copies in 8 KB chunks until read returns -1 at end of stream; the
                // FileOutputStream has truncated the cache file first.
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy may leave a partial file, so it is deleted and the label reset;
            // otherwise onCreateView would offer it again.
            AppPrefs.getCvCacheFile(getActivity()).delete();
            cvName.setText(R.string.vacature_apply_no_cv);
            CityApp.getInstance().showToast(getString(R.string.vacature_apply_cv_error), Toast.LENGTH_LONG);
            return;
        }

        String name = null;
        // The provider's display name is preferred because a content URI's last segment need not
        // be a file name.
        Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        String extension = null;
        // The extension is the text after the last dot; for example, resume.v2.pdf gives pdf.
        // Without a dot the MIME type decides, and if that is unknown too, null is passed to
        // saveLastExtension.
        if (name != null && name.lastIndexOf('.') >= 0) {
            extension = name.substring(name.lastIndexOf('.') + 1);
        } else if (resolver.getType(uri) != null) {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        }
        AppPrefs.saveLastExtension(extension, getActivity());
        cvName.setText(name);
    }

    void onApplySuccess() {
        // The null check lets this callback run even when no view was built.
        if (applyButton != null) {
            applyButton.setEnabled(true);
        }
        CityApp.getInstance().showToast(getContext().getString(R.string.vacature_apply_success), Toast.LENGTH_LONG);
    }

    void onApplyFailure() {
        if (applyButton != null) {
            applyButton.setEnabled(true);
        }
        CityApp.getInstance().showToast(getContext().getString(R.string.vacature_apply_failure), Toast.LENGTH_LONG);
    }

    /**
     * LinkedIn apply succeeded.
     */
    @Override
    public void onSuccess() {
        onApplySuccess();
    }

    /**
     * LinkedIn apply failed; the next try signs in again.
     */
    @Override
    public void onFailure() {
        linkedInHelper.clearToken();
        onApplyFailure();
    }

    @Override
    public void onCancel() {
        // Cancelling the sign-in only hides the WebView; the form stays as it was.
        webView.setVisibility(View.GONE);
    }

    /**
     * Reported from the session task's worker thread when no session is stored: sign in instead.
     */
    @Override
    public void onLogout() {
        if (getActivity() != null) {
            // The WebView must be driven from the main thread, hence the hop; a detached fragment
            // skips it.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    linkedInHelper.startAuthorization();
                }
            });
        }
    }

    /**
     * Back closes the LinkedIn sign-in page first.
     */
    @Override
    public boolean onBackPressed() {
        // Returning true tells the caller the press was handled, so the screen stays.
        if (webView != null && webView.getVisibility() == View.VISIBLE) {
            webView.setVisibility(View.GONE);
            return true;
        }
        return super.onBackPressed();
    }
}
