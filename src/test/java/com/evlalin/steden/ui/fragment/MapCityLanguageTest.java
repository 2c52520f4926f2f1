/*
 * Robolectric tests that drive the app through its map tiles, the city-app detail page, the city
 * chooser and the language list. Each test serves the sample content, optionally with one text
 * replacement in a content file, and launches ManagerActivity. It then inspects the fragment in
 * R.id.container: its markers and camera, the latest chooser dialog, or the bound rows of its
 * list. The helpers share the server and activity fields that start sets, so every test must call
 * start before anything else, and stop relies on it. LocationHelper's statics are reset before
 * each test, so no location fix or waiting callback carries over from an earlier test.
 */
package com.evlalin.steden.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.evlalin.steden.AppRun;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.data.AppViewDao;
import com.evlalin.steden.data.Venue;
import com.evlalin.steden.ui.activity.ManagerActivity;
import com.evlalin.steden.util.AppPrefs;
import com.evlalin.steden.util.LocationHelper;
import com.evlalin.steden.util.ViewRouter;
import com.evlalin.zaandam.android.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import contentserver.ContentServer;

/** Map, city app page, choose city and language. */
@RunWith(RobolectricTestRunner.class)
public class MapCityLanguageTest {

    /**
     * Set by start and stopped after each test, so every test has to call start.
     */
    private ContentServer server;
    private ManagerActivity activity;

    /** The location helper's fix and waiting callbacks are statics, which outlive a test's app. */
    @Before
    public void forgetLocation() {
        // With no stored fix, a test sees no location until locate simulates one, so the city list
        // stays ordered by name.
        LocationHelper.lastFix = null;
        // Callbacks queued by fragments of an earlier test's activity would otherwise receive this
        // test's simulated fix.
        LocationHelper.pendingCallbacks.clear();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Serves the sample with a (file, from, to) edit and starts the app. */
    private void start(String... edit) throws IOException {
        // The edit is optional. When given, edit[0] is a path relative to the served folder,
        // edit[1] the text that must appear in it, and edit[2] its replacement.
        server = AppRun.serveSample();
        if (edit.length > 0) {
            Path file = server.getFolder().toPath().resolve(edit[0]);
            String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
            // Fails here when the sample no longer contains the text, rather than letting the test
            // run on unedited content.
            assertTrue(text.contains(edit[1]));
            // String.replace swaps every occurrence, so a text that appears twice is edited twice.
            Files.write(file, text.replace(edit[1], edit[2]).getBytes(StandardCharsets.UTF_8));
        }
        // The content is edited before launch so that the app loads the changed files.
        activity = AppRun.launch();
    }

    private Fragment screen() {
        // The current screen is whatever fragment occupies the container, and callers cast it to
        // the type they expect.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private Venue venueShown() {
        // Throws ClassCastException if the screen's model is not a Venue, for example on a map.
        return (Venue) ((BaseFragment) screen()).getModel();
    }

    /** Opens the "Ontdek" tile, then its map tile of this name; answers the marker titles. */
    private MapViewFragment map(String name) {
        // Looks up the view with identifier "ontdek" and opens it the way its tile would; unique()
        // expects exactly one match.
        ViewRouter.openView(CityApp.getDaoSession().getAppViewDao().queryBuilder()
                .where(AppViewDao.Properties.Identifier.eq("ontdek")).unique(), activity, true);
        AppRun.settle();
        // tap answers false when no visible view shows that text, so a renamed tile fails here.
        assertTrue(AppRun.tap(activity, name));
        // The tapped tile must open a MapViewFragment, or the cast throws.
        return (MapViewFragment) screen();
    }

    /** The marker titles; taps the one titled so when given. */
    private static List<String> markers(MapViewFragment map, String tap) {
        // Titles come in the order the map holds its markers, and tests compare that order. With
        // tap null, nothing is clicked, because equals(null) is false.
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.map.getMarkers()) {
            titles.add(marker.getTitle());
            if (marker.getTitle().equals(tap)) {
                // clickMarker answers whether the fragment handled the click; settling afterwards
                // lets the opened screen or dialog appear.
                assertTrue(map.map.clickMarker(marker));
                AppRun.settle();
            }
        }
        return titles;
    }

    private static void zoom(MapViewFragment map, float zoom) {
        // The centre is the spot of the Hermitage garage and the added P3 and P4, so only the zoom
        // changes what clusters.
        map.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(52.437, 4.827), zoom));
    }

    private static List<String> chooserRows() {
        // Reads the latest dialog as an AlertDialog. Each row contributes the first text found in
        // it.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> rows = new ArrayList<>();
        // A null convertView makes the adapter build a fresh row for every position.
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(AppRun.texts(list.getAdapter().getView(i, null, list)).get(0));
        return rows;
    }

    /** The device finds itself near the centre of Zaandam. */
    private void locate() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(52.44);
        location.setLongitude(4.8264);
        location.setTime(System.currentTimeMillis());
        // The shadow LocationManager hands the fix to the app's registered listeners. Settling
        // lets the camera move or the city list re-sort.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        AppRun.settle();
    }

    /** The city list's rows as its adapter binds them, "*" marking the checked one. */
    private List<String> cityRows() {
        // Builds and binds its own holders instead of reading the on-screen children, so rows
        // scrolled out of view are listed too.
        RecyclerView list = screen().getView().findViewById(R.id.list);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            // View type 3 is recorded as "[search]" and is not bound.
            if (adapter.getItemViewType(i) == 3) {
                rows.add("[search]");
                continue;
            }
            adapter.bindViewHolder(holder, i);
            // A row is marked only when both its content and its checkmark are visible.
            boolean checked = holder.itemView.findViewById(R.id.content).getVisibility() == View.VISIBLE
                    && holder.itemView.findViewById(R.id.checkmark).getVisibility() == View.VISIBLE;
            // A row's texts are joined by spaces, for example "Wormerland 6 km *".
            rows.add(String.join(" ", AppRun.texts(holder.itemView)) + (checked ? " *" : ""));
        }
        return rows;
    }

    @Test
    public void mapTilesShowTheirSubtypesMarkersAndAMarkerOpensItsItem() throws IOException {
        start();
        // Parkeren shows the two garages; tapping Stadhuis opens its venue, id 522.
        assertEquals(Arrays.asList("Parkeergarage Hermitage", "Parkeergarage Stadhuis"), markers(map("Parkeren"), "Parkeergarage Stadhuis"));
        assertEquals(522L, (long) venueShown().getId());
        assertEquals(Arrays.asList("Zaanse Schans"), markers(map("Kaart"), "Zaanse Schans"));
        assertEquals("Zaanse Schans", venueShown().getName());

        // City apps: the camera goes to the device's location
        MapViewFragment map = map("Apps");
        // The fix arrives after the map is open, so the camera has to follow it.
        locate();
        CameraPosition camera = map.map.getCameraPosition();
        // Zoom 10 is expected once the camera centres on the simulated fix of 52.44, 4.8264.
        assertEquals(Arrays.asList(52.44, 4.8264, 10.0), Arrays.asList(camera.target.latitude, camera.target.longitude, (double) camera.zoom));
        assertEquals(Arrays.asList("Zaandam", "Wormerland"), markers(map, "Wormerland"));
        // Tapping a city marker opens that city app's detail page, not a venue.
        assertTrue(screen() instanceof CityAppDetailFragment);

        // The framed area: no markers, the camera on 1.5 km around the view's location
        map = map("Gebied");
        camera = map.map.getCameraPosition();
        assertEquals(0, markers(map, null).size());
        // A tolerance of 0.0001 degrees allows roughly ten metres around the expected centre.
        assertEquals(52.4389, camera.target.latitude, 0.0001);
        assertEquals(4.8264, camera.target.longitude, 0.0001);
        // The exact zoom depends on the screen size, so only a range around a 1.5 km frame is
        // checked; the message shows the actual zoom.
        assertTrue(String.valueOf(camera.zoom), camera.zoom > 13 && camera.zoom < 14);
    }

    @Test
    public void clusterTapZoomsInOrListsAndAnItemTapListsWhatSharesItsSpot() throws IOException {
        // P3 and P4 stand where the Hermitage garage stands, P5 seven metres east of it
        String venue = "{\"id\":52%d,\"name\":\"P%1$d\",\"latitude\":52.437,\"longitude\":%s,\"webOnly\":false},";
        // The three venues are prepended to the items of parkeren.json. "%1$d" reuses the id
        // digit, so 3 yields id 523 and name "P3".
        start("zaandam/views/parkeren.json", "\"items\": [", "\"items\": [" + String.format(venue, 3, "4.827")
                + String.format(venue, 4, "4.827") + String.format(venue, 5, "4.8271"));
        MapViewFragment map = map("Parkeren");
        // Fitting all markers puts the camera at 18 or more, because the added venues are only
        // metres apart.
        float fitted = map.map.getCameraPosition().zoom;
        assertTrue(fitted >= 18);

        // Zoomed out, one cluster of all five: a tap zooms in on them
        zoom(map, 12);
        // At zoom 12 every venue merges into one cluster titled "5". Tapping it returns the camera
        // to the fitted zoom.
        assertEquals(Arrays.asList("5"), markers(map, "5"));
        assertEquals(fitted, map.map.getCameraPosition().zoom, 0.001);
        // At zoom 18 or more a cluster lists its items
        assertEquals(Arrays.asList("4", "Parkeergarage Stadhuis"), markers(map, "4"));
        assertEquals(Arrays.asList("Parkeergarage Hermitage", "P3", "P4", "P5"), chooserRows());
        ShadowDialog.getLatestDialog().dismiss();

        // Unclustered, a marker sharing its spot lists the items there, and the chosen one opens
        zoom(map, 21);
        markers(map, "P4");
        // At zoom 21 P5 separates, and tapping P4 lists only the three venues at the identical
        // spot.
        assertEquals(Arrays.asList("Parkeergarage Hermitage", "P3", "P4"), chooserRows());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        AppRun.settle();
        assertEquals(523L, (long) venueShown().getId());
        map = map("Parkeren");
        zoom(map, 21);
        // P5 stands alone, so its tap opens the venue directly without a chooser.
        markers(map, "P5");
        assertEquals(525L, (long) venueShown().getId());
    }

    @Test
    public void cityAppPageShowsTheAppAndChoosesItsCity() throws IOException {
        start();
        markers(map("Apps"), "Wormerland");
        View page = screen().getView();
        // The page's texts in layout order: the name, the switch button, then the description.
        assertEquals(Arrays.asList("Wormerland", "Stad wijzigen", "Dorpen aan het Wormer- en Jisperveld"), AppRun.texts(page));
        // One screenshot and the spacer after it
        assertEquals(2, ((ViewGroup) page.findViewById(R.id.image_slider_content)).getChildCount());
        // No contact data is stored under the apps view, so there are no contact buttons
        for (int id : new int[]{R.id.contact_header, R.id.call, R.id.email, R.id.website}) {
            assertEquals(View.GONE, page.findViewById(id).getVisibility());
        }

        // Choosing the city stores its identifier and leaves for that city's home screen, which
        // shows "Weer".
        page.findViewById(R.id.switch_button).performClick();
        AppRun.settle();
        assertEquals("wormerland", AppPrefs.getChosenCityIdentifier(activity));
        assertTrue(AppRun.texts(screen().getView()).contains("Weer"));
    }

    /** Starts with more cities, a province and a Belgian one among them, and opens the city list. */
    private void startWithCities() throws IOException {
        // "%1$d" reuses the id in the identifier, so id 3 becomes "c3". The booleans mark
        // provinces, and the country codes feed the country spinner.
        String city = "{\"id\":%d,\"identifier\":\"c%1$d\",\"name\":\"%s\",\"province\":%s,\"country\":\"%s\",\"latitude\":%s,\"longitude\":%s},";
        start("cities.json", "\"apps\": [", "\"apps\": [" + String.format(city, 3, "Amsterdam", false, "nl", 52.3676, 4.9041)
                + String.format(city, 4, "Purmerend", false, "nl", 52.505, 4.959) + String.format(city, 5, "Haarlem", false, "nl", 52.3874, 4.6462)
                + String.format(city, 6, "Alkmaar", false, "nl", 52.6324, 4.7534) + String.format(city, 7, "Noord-Holland", true, "nl", 52.58, 4.87)
                + String.format(city, 8, "Utrecht", false, "nl", 52.0907, 5.1214) + String.format(city, 9, "Liège", false, "be", 50.6326, 5.5797));
        // The home screen's "Stad wijzigen" entry opens the city list that the following tests
        // read.
        assertTrue(AppRun.tap(activity, "Stad wijzigen"));
    }

    @Test
    public void chooseCityListsTheChosenTheNearbyAndTheOthersAndChoosingOneLoadsIt() throws IOException {
        startWithCities();
        // The fix comes before the choice, so the list shows distances and the nearby group.
        locate();
        AppRun.tap(activity, "Wormerland");
        // Tapping a city stores it while the list stays open, now with that city checked.
        assertEquals("wormerland", AppPrefs.getChosenCityIdentifier(activity));
        // The chosen city; the four nearest cities and its country's nearest province; the rest by name
        assertEquals(Arrays.asList("[search]", "Wormerland 6 km *", "Steden in de buurt", "Zaandam <1 km", "Amsterdam 10 km",
                "Purmerend 12 km", "Haarlem 14 km", "Noord-Holland", "Andere steden", "Alkmaar 22 km", "Liège 208 km", "Utrecht 44 km"), cityRows());
        // Back leaves the list for the chosen city's home screen.
        activity.onBackPressed();
        AppRun.settle();
        assertTrue(AppRun.texts(screen().getView()).contains("Weer"));
    }

    /** Fewer cities near than slots: the nearest province still closes the nearby group. */
    @Test
    public void chooseCityKeepsTheNearestProvinceWithFewCitiesNear() throws IOException {
        String province = "{\"id\":%d,\"identifier\":\"p%1$d\",\"name\":\"%s\",\"province\":true,\"country\":\"nl\",\"latitude\":%s,\"longitude\":%s},";
        // Only provinces are added, so Zaandam is the single city near the fix.
        start("cities.json", "\"apps\": [", "\"apps\": [" + String.format(province, 7, "Noord-Holland", 52.58, 4.87)
                + String.format(province, 8, "Utrecht", 52.0907, 5.1214) + String.format(province, 9, "Gelderland", 52.06, 5.95));
        assertTrue(AppRun.tap(activity, "Stad wijzigen"));
        // The list is already open when the fix arrives, so it must regroup on the update.
        locate();
        AppRun.tap(activity, "Wormerland");
        // Provinces carry no distance. Noord-Holland still closes the nearby group, and the other
        // provinces follow by name.
        assertEquals(Arrays.asList("[search]", "Wormerland 6 km *", "Steden in de buurt", "Zaandam <1 km", "Noord-Holland", "Andere steden",
                "Gelderland", "Utrecht"), cityRows());
    }

    @Test
    public void citySearchIgnoresCaseAndAccentsAndACountryKeepsItsCitiesByName() throws IOException {
        startWithCities();
        // Without a location: by name, without headers
        assertEquals(Arrays.asList("[search]", "Alkmaar", "Amsterdam", "Haarlem", "Liège", "Noord-Holland", "Purmerend",
                "Utrecht", "Wormerland", "Zaandam"), cityRows());
        EditText search = screen().getView().findViewById(R.id.search_input);
        // Upper case without the accent still finds "Liège".
        search.setText("LIEGE");
        AppRun.settle();
        assertEquals(Arrays.asList("[search]", "Liège"), cityRows());
        search.setText("xyz");
        AppRun.settle();
        // A search without matches leaves one placeholder row after the search row.
        assertEquals(Arrays.asList("[search]", "Geen steden gevonden"), cityRows());

        // The search is cleared first, so only the country filter applies below.
        search.setText("");
        Spinner countries = screen().getView().findViewById(R.id.country_spinner);
        assertEquals(Arrays.asList("Alle landen", "Netherlands", "Belgium"), Arrays.asList(
                countries.getItemAtPosition(0), countries.getItemAtPosition(1), countries.getItemAtPosition(2)));
        // Position 2 is Belgium, which leaves only Liège.
        countries.setSelection(2);
        AppRun.settle();
        assertEquals(Arrays.asList("[search]", "Liège"), cityRows());
    }

    /** The language list's names and which of them carries the arrow. */
    private List<String> languages() {
        // Each call taps "Taal instellen" again, so it also reopens the language list.
        assertTrue(AppRun.tap(activity, "Taal instellen"));
        ListView list = screen().getView().findViewById(R.id.list);
        // Rows are matched to list children by index, assuming one text per visible row.
        List<String> rows = AppRun.texts(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.arrow).getVisibility() == View.VISIBLE) rows.set(i, rows.get(i) + " >");
        }
        return rows;
    }

    @Test
    public void languageListsTheLanguagesAndChoosingOneReloads() throws IOException {
        start();
        // Before any choice the app's own one is marked
        assertEquals(Arrays.asList("Dutch >", "English"), languages());
        AppRun.tap(activity, "English");
        // Choosing English also switches the chosen city to its English content, "zaandam-en".
        assertEquals(Arrays.asList("en", "zaandam-en"), Arrays.asList(AppPrefs.getPreferredLanguage(activity), AppPrefs.getChosenCityIdentifier(activity)));
        assertTrue(AppRun.texts(screen().getView()).containsAll(Arrays.asList("News", "Events")));

        assertEquals(Arrays.asList("Dutch", "English >"), languages());
        AppRun.tap(activity, "Dutch");
        // Choosing Dutch switches back both the language and the city identifier.
        assertEquals(Arrays.asList("nl", "zaandam"), Arrays.asList(AppPrefs.getPreferredLanguage(activity), AppPrefs.getChosenCityIdentifier(activity)));
        assertTrue(AppRun.texts(screen().getView()).contains("Nieuws"));
    }
}
