/*
 * Robolectric tests of the vacancy screens, run against a sample ContentServer and a fresh
 * ManagerActivity made before each test. Screens are opened by identifier through ViewRouter and
 * driven by tapping texts. The intents that taps start are read from the activity's shadow,
 * unwrapping choosers. Work that runs off the main looper is awaited by settling in rounds until a
 * condition holds. What was sent is read back from the JSON files the server writes in its
 * applications folder. Applying goes either through the form with a CV picked by a result intent,
 * or through a LinkedIn sign-in whose redirect callback is handed to the web view's client.
 */
package com.evlalin.steden.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.EditText;

import com.evlalin.steden.AppRun;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.api.CityAppDataHelper;
import com.evlalin.steden.api.ContentApi;
import com.evlalin.steden.ui.activity.ManagerActivity;
import com.evlalin.steden.util.ViewRouter;
import com.evlalin.zaandam.android.R;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import contentserver.ContentServer;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/** Vacancies, a vacancy and its contact person, applying with the form or LinkedIn. */
@RunWith(RobolectricTestRunner.class)
public class VacatureScreensTest {
    /**
     * These are compared in full with the latest toast.
     */
    private static final String SENT = "Je sollicitatie is verstuurd", NOT_SENT = "Je sollicitatie kon niet worden verstuurd";
    private ContentServer server;
    /**
     * Launched anew before each test, after the server, so it loads from that test's server.
     */
    private ManagerActivity activity;

    @Before
    public void start() throws Exception {
        server = AppRun.serveSample();
        activity = AppRun.launch();
    }

    @After
    public void stop() {
        server.stop();
    }

    private View open(String identifier) {
        ViewRouter.openView(CityAppDataHelper.getAppViewByIdentifier(identifier), activity, true);
        AppRun.settle();
        return screen();
    }

    private View screen() {
        Fragment current = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // This fails if the container shows no fragment.
        return current.getView();
    }

    private void tap(String text) {
        assertTrue(text, AppRun.tap(activity, text));
    }

    /** The last activity the app started, the chooser's target for a chooser. */
    private Intent started() {
        Intent intent = null;
        // Draining the queue keeps only the last start, so intents from earlier taps never answer
        // a later check. If nothing started, intent stays null and the next line fails.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) intent = next;
        // A chooser carries its target intent in EXTRA_INTENT.
        return intent.hasExtra(Intent.EXTRA_INTENT) ? (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    /** Settles until the condition holds: the apply and LinkedIn tasks run on AsyncTask's pool, which settle does not watch. */
    private static void settleUntil(BooleanSupplier condition) {
        // At most 40 rounds; the assert then fails the test if the condition never held.
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) AppRun.settle();
        assertTrue(condition.getAsBoolean());
    }

    private static String toastAfter(Runnable action) {
        // Counting the toasts first keeps an earlier toast from ending the wait.
        int shown = ShadowToast.shownToastCount();
        action.run();
        settleUntil(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The applications the server recorded ({time}-{item}.json). */
    private JsonObject[] applications() throws Exception {
        // listFiles gives null when the folder does not exist yet, which counts as no
        // applications. Its order is not fixed, so index 0 is read only where one record is
        // expected.
        File[] files = new File(server.getFolder(), "applications").listFiles((dir, name) -> name.matches("\\d+-\\d+\\.json"));
        JsonObject[] records = new JsonObject[files == null ? 0 : files.length];
        for (int i = 0; i < records.length; i++) records[i] = new JsonParser().parse(new String(Files.readAllBytes(files[i].toPath()), "UTF-8")).getAsJsonObject();
        return records;
    }

    /** Opens the vacancy's apply screen and returns its LinkedIn web view. */
    private WebView applyPage(String title) {
        open("vacatures");
        tap(title);
        tap("Solliciteren");
        return screen().findViewById(R.id.linkedInWebView);
    }

    private WebView linkedInSignIn(String title) {
        WebView web = applyPage(title);
        tap("Solliciteren met LinkedIn");
        // The sign-in page is loaded off the main looper, so this waits until the web view has a
        // URL.
        settleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(View.VISIBLE, web.getVisibility());
        return web;
    }

    @Test
    public void listsVacanciesBySortAndDateWithCityAndCriteria() {
        // Sort first, then the later publication: Stratenmaker (page 1) before Beleidsadviseur of the same sort
        assertEquals(Arrays.asList("Medewerker klantcontact", "Zaandam | 32-36 uur | MBO", "Stratenmaker", "Zaandam",
                "Beleidsadviseur", "Zaandam | HBO"), AppRun.texts(open("vacatures")));
        // The today feed's vacancy rows read the same way
        assertTrue(AppRun.texts(open("vandaag")).contains("Zaandam | HBO"));
        // Tapping Kok in the web vacancy list opens the info page in a web view.
        open("vacatures-web");
        tap("Kok");
        assertEquals("http://content.cityapp.example/pages/info.html", shadowOf((WebView) screen().findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void vacancyShowsSectionsShareAndContactPerson() throws Exception {
        open("vacatures");
        tap("Medewerker klantcontact");
        List<String> texts = AppRun.texts(screen());
        assertTrue(texts.get(1).startsWith("Zaandam - "));
        // The texts from the third on are the buttons, then each section's heading followed by its
        // text, with the video's label between them.
        assertEquals(Arrays.asList("Contactpersoon", "Solliciteren", "Korte functieomschrijving", "Jij helpt inwoners verder.",
                "Bedrijfsprofiel", "Werken voor de stad.", "Bedrijfscultuur", "Open en informeel.", "yt-vacature \u25B6",
                "Functieomschrijving", "Je beantwoordt vragen aan de balie en telefoon.", "Functie-eisen", "MBO 4, klantgericht.",
                "Salarisindicatie", "Tot 3.200 euro."), texts.subList(2, texts.size()));
        // Scrolling pauses the video (no frame is drawn here to tell of the scroll, so it is told as a frame does)
        View scroll = screen().findViewById(R.id.scrollView);
        scroll.scrollTo(0, 400);
        // dispatchOnScrollChanged is hidden, so it is called by reflection to give the scroll
        // listeners the change that scrollTo alone does not send here.
        Method scrolled = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        scrolled.setAccessible(true);
        scrolled.invoke(scroll.getViewTreeObserver());
        assertTrue(AppRun.texts(screen()).contains("yt-vacature \u23F8"));
        screen().findViewById(R.id.btnShare).performClick();
        // Sharing sends the title and the page URL through a chooser, which started() unwraps.
        assertEquals("Vacature klantcontact http://content.cityapp.example/pages/info.html", started().getStringExtra(Intent.EXTRA_TEXT));

        tap("Contactpersoon");
        assertEquals(Arrays.asList("Sanne de Vries", "Recruiter", "E-mail", "werk@zaanstad.example", "Telefoon", "31751234500"), AppRun.texts(screen()));
        tap("werk@zaanstad.example");
        // Uri encodes the @ as %40.
        assertEquals("mailto:werk%40zaanstad.example", started().getDataString());
        tap("31751234500");
        // The number gets a leading +: 31751234500 becomes +31751234500.
        assertEquals("tel:+31751234500", started().getDataString());
        screen().findViewById(R.id.btnLinkedIn).performClick();
        assertEquals("https://www.linkedin.com/in/example", started().getDataString());
        // Without an app for mail or calls, the address or number is copied and said
        shadowOf(activity.getApplication()).checkActivities(true);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String[][] cases = {{"werk@zaanstad.example", "werk@zaanstad.example is gekopieerd"}, {"31751234500", "Bellen kan niet op dit toestel. Bel Sanne de Vries op "}};
        for (String[] c : cases) {
            tap(c[0]);
            assertEquals(c[0], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            // startsWith is used because the call fallback's toast goes on past c[1].
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(c[1]));
        }
    }

    /** The video players in the activity's fragment manager, where the vacancy puts its player. */
    private long players() {
        // The count is at most one when the vacancy shows its player, and zero when the player has
        // left with the view.
        return activity.getFragmentManager().getFragments().stream().filter(f -> f instanceof YouTubePlayerFragment).count();
    }

    /** The vacancy's video player goes with its view: none left behind, one again when the view comes back. */
    @Test
    public void vacancyVideoPlayerGoesWithItsView() {
        open("vacatures");
        tap("Medewerker klantcontact");
        assertEquals(1, players());
        // Opening vandaag takes the player away; going back restores the view with its video label
        // and one player.
        open("vandaag"); // over the vacancy, which stays on the stack
        assertEquals(0, players());
        activity.onBackPressed();
        AppRun.settle();
        assertTrue(AppRun.texts(screen()).contains("yt-vacature \u25B6"));
        assertEquals(1, players());
    }

    @Test
    public void applyWithTheFormSendsTheFieldsAndTheChosenCv() throws Exception {
        applyPage("Medewerker klantcontact");
        View form = screen();
        int[] fields = {R.id.edtFirstName, R.id.edtLastName, R.id.edtPhone, R.id.edtEmail, R.id.edtComment};
        String[] keys = {"first_name", "last_name", "phone", "email", "comment"};
        String[] values = {"Anna", "Jansen", "0612345678", "anna@example.nl", "Graag!"};
        // The fields are filled in screen order to the keys and values of the same index.
        for (int i = 0; i < fields.length; i++) ((EditText) form.findViewById(fields[i])).setText(values[i]);
        // Sending before a CV is chosen fails, and the server records nothing.
        assertEquals(NOT_SENT, toastAfter(() -> tap("Versturen")));
        assertEquals(0, applications().length);

        // The CV, as Android answers the chooser
        tap("Kies je cv");
        // The tap starts a chooser for a result, and the chooser's target asks for content.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        File cv = new File(activity.getCacheDir(), "anna.pdf");
        Files.write(cv.toPath(), "%PDF-1.4 cv".getBytes("UTF-8"));
        // The picked file's URI is delivered as the system picker would deliver it, and the screen
        // then shows the file name.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cv)));
        AppRun.settle();
        assertTrue(AppRun.texts(screen()).contains("anna.pdf"));
        assertEquals(SENT, toastAfter(() -> tap("Versturen")));

        JsonObject sent = applications()[0];
        for (int i = 0; i < keys.length; i++) assertEquals(keys[i], values[i], sent.get(keys[i]).getAsString());
        // The record names the kind manual, vacancy 901 and the view vacatures.
        assertEquals("manual 901 vacatures", sent.get("kind").getAsString() + " " + sent.get("item").getAsString() + " " + sent.get("view").getAsString());
        String file = sent.getAsJsonArray("files").get(0).getAsString();
        // The server stores the CV under its own name ending in -cv.pdf, with the bytes unchanged.
        assertTrue(file, file.endsWith("-cv.pdf"));
        assertEquals("%PDF-1.4 cv", new String(Files.readAllBytes(new File(server.getFolder(), "applications/" + file).toPath()), "UTF-8"));
        // The answer is stored as the list's first page: the vacancies stay
        assertNotNull(CityApp.getDaoSession().getVacatureDao().load(902L));
    }

    @Test
    public void applyWithLinkedInSignsInAndSendsTheProfile() throws Exception {
        WebView web = linkedInSignIn("Medewerker klantcontact");
        // Signing in as the browser does: the page's form, then its redirect to the app's callback
        Response page = ContentApi.client().newCall(new Request.Builder().url(shadowOf(web).getLastLoadedUrl()).build()).execute();
        String html = page.body().string();
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(html);
        assertTrue(html, action.find());
        HttpUrl.Builder submit = page.request().url().resolve(action.group(1)).newBuilder();
        for (Matcher hidden = Pattern.compile("type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\"").matcher(html); hidden.find(); ) {
            submit.addQueryParameter(hidden.group(1), hidden.group(2));
        }
        // Each profile field must appear in the form before it is sent.
        for (String[] field : new String[][]{{"firstName", "Anna"}, {"lastName", "Jansen"}, {"headline", "Kok"}, {"location.name", "Zaandam"}}) {
            assertTrue(field[0], html.contains("name=\"" + field[0] + "\""));
            submit.addQueryParameter(field[0], field[1]);
        }
        // Only the response's Location header is needed, the app callback, so the body is closed
        // at once.
        Response redirect = ContentApi.client().newCall(new Request.Builder().url(submit.build()).build()).execute();
        redirect.close();
        // Handing the callback to the client returns true because the app handles it itself, sends
        // the profile, shows SENT and hides the web view.
        assertEquals(SENT, toastAfter(() -> assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect.header("Location")))));
        assertEquals(View.GONE, web.getVisibility());
        JsonObject sent = applications()[0];
        assertEquals("linkedin 901", sent.get("kind").getAsString() + " " + sent.get("item").getAsString());
        // The person's keys come out in alphabetical order, and missing positions give empty
        // arrays.
        assertEquals("{\"firstName\":\"Anna\",\"headline\":\"Kok\",\"lastName\":\"Jansen\",\"location\":{\"name\":\"Zaandam\"},"
                + "\"threeCurrentPositions\":[],\"threePastPositions\":[]}", sent.get("person").toString());

        // Signed in, the next application goes at once (Beleidsadviseur has no LinkedIn address); failing signs out
        WebView next = applyPage("Beleidsadviseur");
        // Signed in, the tap sends straight away without loading a page. The server refuses, so
        // the record count stays 1, and signing in is asked for again afterwards.
        assertEquals(NOT_SENT, toastAfter(() -> tap("Solliciteren met LinkedIn")));
        assertNull(shadowOf(next).getLastLoadedUrl());
        assertEquals(1, applications().length);
        linkedInSignIn("Beleidsadviseur");
    }

    @Test
    public void linkedInProfileIsMappedForTheApplication() throws Exception {
        WebView web = linkedInSignIn("Medewerker klantcontact");
        String profile = "{'id':'li-7','firstName':'Anna','location':{'name':'Zaandam','address':{'street1':'Dam 1','city':'Zaandam'},"
                + "'contactInfo':{'phone1':'0612'},'country':{'code':'nl'}},'threeCurrentPositions':{'positionList':[{'title':'Kok',"
                + "'isCurrent':true,'company':{'id':'c1','name':'Zaanhof'},'startDate':{'year':2012,'month':3}}]},"
                + "'threePastPositions':{'positionList':[{'title':'Hulp','startDate':{'year':2009,'month':12,'day':24},'endDate':{'month':5}}]}}";
        // The profile goes in oauth_verifier as URL-safe Base64 without line breaks; the single
        // quotes only keep the literal readable.
        String verifier = Base64.encodeToString(profile.replace('\'', '"').getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP);
        assertEquals(SENT, toastAfter(() -> shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "hdlinked://linkedin/oauth?oauth_token=t&oauth_verifier=" + verifier)));
        // Dates without a day start on the 1st; without a year there is none
        assertEquals(("{'firstName':'Anna','linkedInId':'li-7','location':{'address':'Dam 1, Zaandam','contactInfo':'0612','country':'nl','name':'Zaandam'},"
                + "'threeCurrentPositions':[{'companyLinkedinId':'c1','companyName':'Zaanhof','jobTitle':'Kok','isCurrentPosition':true,'startDate':'01-03-2012'}],"
                + "'threePastPositions':[{'jobTitle':'Hulp','startDate':'24-12-2009'}]}").replace('\'', '"'), applications()[0].get("person").toString());
    }

    @Test
    public void linkedInProfileWithoutALocationIsSent() throws Exception {
        WebView web = linkedInSignIn("Medewerker klantcontact");
        String verifier = Base64.encodeToString("{\"id\":\"li-8\",\"firstName\":\"Bram\"}".getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP);
        assertEquals(SENT, toastAfter(() -> shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "hdlinked://linkedin/oauth?oauth_token=t&oauth_verifier=" + verifier)));
        // With no location, an empty location object is sent, and both position arrays are empty.
        assertEquals("{\"firstName\":\"Bram\",\"linkedInId\":\"li-8\",\"location\":{},\"threeCurrentPositions\":[],\"threePastPositions\":[]}",
                applications()[0].get("person").toString());
    }
}
