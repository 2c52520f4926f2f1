package com.evlalin.steden.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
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
import com.evlalin.steden.api.ApiDataParser;
import com.evlalin.steden.api.ContentApi;
import com.evlalin.steden.api.dto.schema.ContactDto;
import com.evlalin.steden.data.AppView;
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

/** Map, city app page, choose city and language (issue 9, jobs J18-J21). */
@RunWith(RobolectricTestRunner.class)
public class MapCityLanguageTest {

    private ContentServer server;
    private ManagerActivity activity;

    /** The location helper keeps its fix and waiting callbacks in statics, which outlive a test's app. */
    @Before
    public void forgetLocation() {
        LocationHelper.lastFix = null;
        LocationHelper.pendingCallbacks.clear();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Serves the sample with the given (file, from, to) edits and starts the app. */
    private void start(String... edits) throws IOException {
        server = AppRun.serveSample();
        for (int i = 0; i < edits.length; i += 3) {
            Path file = server.getFolder().toPath().resolve(edits[i]);
            String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
            assertTrue(edits[i + 1], text.contains(edits[i + 1]));
            Files.write(file, text.replace(edits[i + 1], edits[i + 2]).getBytes(StandardCharsets.UTF_8));
        }
        activity = AppRun.launch();
    }

    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private AppView view(String identifier) {
        return CityApp.getDaoSession().getAppViewDao().queryBuilder().where(AppViewDao.Properties.Identifier.eq(identifier)).unique();
    }

    /** Opens the "Ontdek" tile and its map tile with this name. */
    private MapViewFragment map(String name) {
        ViewRouter.openView(view("ontdek"), activity, true);
        AppRun.settle();
        assertTrue(AppRun.tap(activity, name));
        return (MapViewFragment) screen();
    }

    private static List<String> titles(MapViewFragment map) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.map.getMarkers()) titles.add(marker.getTitle());
        return titles;
    }

    private void tapMarker(MapViewFragment map, String title) {
        for (Marker marker : map.map.getMarkers()) {
            if (marker.getTitle().equals(title)) {
                assertTrue(map.map.clickMarker(marker));
                AppRun.settle();
                return;
            }
        }
        throw new AssertionError(title + " not in " + titles(map));
    }

    private void zoom(MapViewFragment map, float zoom) {
        map.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(52.437, 4.827), zoom));
    }

    private static List<String> chooserRows() {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(AppRun.texts(list.getAdapter().getView(i, null, list)).get(0));
        return rows;
    }

    private void locate(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        AppRun.settle();
    }

    /** The city list's rows as the adapter binds them: texts, and "*" for the chosen one's checkmark. */
    private List<String> cityRows() {
        RecyclerView list = screen().getView().findViewById(R.id.list);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            int type = adapter.getItemViewType(i);
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, type);
            if (type == 3) {
                rows.add("[search]");
                continue;
            }
            adapter.bindViewHolder(holder, i);
            String row = String.join(" ", AppRun.texts(holder.itemView));
            View mark = holder.itemView.findViewById(R.id.checkmark);
            boolean marked = mark.getVisibility() == View.VISIBLE && holder.itemView.findViewById(R.id.content).getVisibility() == View.VISIBLE;
            rows.add(marked ? row + " *" : row);
        }
        return rows;
    }

    @Test
    public void mapTilesShowTheirSubtypesMarkersAndAMarkerOpensItsItem() throws IOException {
        start();
        MapViewFragment map = map("Parkeren");
        assertEquals(Arrays.asList("Parkeergarage Hermitage", "Parkeergarage Stadhuis"), titles(map));
        tapMarker(map, "Parkeergarage Stadhuis");
        assertEquals(522L, (long) ((Venue) ((BaseFragment) screen()).getModel()).getId());

        map = map("Kaart");
        assertEquals(Arrays.asList("Zaanse Schans"), titles(map));
        tapMarker(map, "Zaanse Schans");
        assertTrue(screen() instanceof VenueDetailFragment);
        assertEquals("Zaanse Schans", ((Venue) ((BaseFragment) screen()).getModel()).getName());

        // City apps: the camera follows the user's location
        map = map("Apps");
        assertEquals(Arrays.asList("Zaandam", "Wormerland"), titles(map));
        locate(52.44, 4.8264);
        CameraPosition camera = map.map.getCameraPosition();
        assertEquals(Arrays.asList(52.44, 4.8264, 10.0), Arrays.asList(camera.target.latitude, camera.target.longitude, (double) camera.zoom));
        tapMarker(map, "Wormerland");
        assertTrue(screen() instanceof CityAppDetailFragment);

        // The framed area: no markers, the camera on its 1.5 km around the view's location
        map = map("Gebied");
        camera = map.map.getCameraPosition();
        assertEquals(0, titles(map).size());
        assertEquals(52.4389, camera.target.latitude, 0.0001);
        assertEquals(4.8264, camera.target.longitude, 0.0001);
        assertTrue(String.valueOf(camera.zoom), camera.zoom > 13 && camera.zoom < 14);
    }

    @Test
    public void clusterTapZoomsInOrListsAndAnItemTapListsWhatSharesItsSpot() throws IOException {
        // P3 and P4 stand where the Hermitage garage stands, P5 ten metres east of it
        String venue = "{\"id\":52%d,\"name\":\"P%d\",\"latitude\":52.437,\"longitude\":%s,\"webOnly\":false},";
        start("zaandam/views/parkeren.json", "\"items\": [", "\"items\": [" + String.format(venue, 3, 3, "4.827")
                + String.format(venue, 4, 4, "4.827") + String.format(venue, 5, 5, "4.8271"));
        MapViewFragment map = map("Parkeren");
        assertEquals(Arrays.asList("4", "Parkeergarage Stadhuis"), titles(map));
        float fitted = map.map.getCameraPosition().zoom;

        // Zoomed out, one cluster of all five: a tap zooms in on them
        zoom(map, 12);
        assertEquals(Arrays.asList("5"), titles(map));
        tapMarker(map, "5");
        assertEquals(fitted, map.map.getCameraPosition().zoom, 0.001);
        assertEquals(Arrays.asList("4", "Parkeergarage Stadhuis"), titles(map));

        // At zoom 18 or more a cluster lists its items
        assertTrue(fitted >= 18);
        tapMarker(map, "4");
        assertEquals(Arrays.asList("Parkeergarage Hermitage", "P3", "P4", "P5"), chooserRows());
        ShadowDialog.getLatestDialog().dismiss();

        // Unclustered, a marker sharing its spot lists the items there; a chosen one opens
        zoom(map, 21);
        tapMarker(map, "P4");
        assertEquals(Arrays.asList("Parkeergarage Hermitage", "P3", "P4"), chooserRows());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        AppRun.settle();
        assertEquals(523L, (long) ((Venue) ((BaseFragment) screen()).getModel()).getId());

        map = map("Parkeren");
        zoom(map, 21);
        tapMarker(map, "P5");
        assertEquals(525L, (long) ((Venue) ((BaseFragment) screen()).getModel()).getId());
    }

    @Test
    public void cityAppPageShowsTheAppAndChoosesItsCity() throws IOException {
        start();
        tapMarker(map("Apps"), "Wormerland");
        View page = screen().getView();
        assertEquals(Arrays.asList("Wormerland", "Stad wijzigen", "Dorpen aan het Wormer- en Jisperveld"), AppRun.texts(page));
        // One screenshot and the spacer after it
        assertEquals(2, ((ViewGroup) page.findViewById(R.id.image_slider_content)).getChildCount());
        // No contact data under the apps view: no contact buttons
        for (int id : new int[]{R.id.contact_header, R.id.call, R.id.email, R.id.website}) {
            assertEquals(View.GONE, page.findViewById(id).getVisibility());
        }

        // Contact data stored under the apps view (as a contacts page would) shows the buttons it has data for
        ApiDataParser.saveContact(ContentApi.gson().fromJson("{\"id\":9,\"phone\":\"14075\"}", ContactDto.class), view("apps"));
        tapMarker(map("Apps"), "Wormerland");
        page = screen().getView();
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE), Arrays.asList(
                page.findViewById(R.id.contact_header).getVisibility(), page.findViewById(R.id.call).getVisibility(),
                page.findViewById(R.id.email).getVisibility(), page.findViewById(R.id.website).getVisibility()));
        page.findViewById(R.id.call).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Arrays.asList(Intent.ACTION_DIAL, "tel:14075"), Arrays.asList(call.getAction(), call.getDataString()));

        page.findViewById(R.id.switch_button).performClick();
        AppRun.settle();
        assertEquals("wormerland", AppPrefs.getChosenCityIdentifier(activity));
        assertTrue(screen() instanceof HomeFragment);
        assertTrue(AppRun.texts(screen().getView()).contains("Weer"));
    }

    @Test
    public void chooseCityListsNearbyCitiesAndChoosingOneLoadsIt() throws IOException {
        start();
        assertTrue(AppRun.tap(activity, "Stad wijzigen"));
        assertEquals(Arrays.asList("[search]", "Wormerland", "Zaandam"), cityRows());
        locate(52.44, 4.8264);
        assertEquals(Arrays.asList("[search]", "Steden in de buurt", "Zaandam <1 km", "Wormerland 6 km"), cityRows());

        AppRun.tap(activity, "Wormerland");
        assertEquals("wormerland", AppPrefs.getChosenCityIdentifier(activity));
        assertEquals(Arrays.asList("[search]", "Wormerland 6 km *", "Steden in de buurt", "Zaandam <1 km"), cityRows());
        activity.onBackPressed();
        AppRun.settle();
        assertTrue(AppRun.texts(screen().getView()).contains("Weer"));
    }

    @Test
    public void cityListRulesNearbySlotsDistanceLabelsSearchAndCountry() throws IOException {
        String city = "{\"id\":%d,\"identifier\":\"c%1$d\",\"name\":\"%s\",\"province\":%s,\"country\":\"%s\",\"latitude\":%s,\"longitude\":%s},";
        start("cities.json", "\"apps\": [", "\"apps\": [" + String.format(city, 3, "Amsterdam", false, "nl", 52.3676, 4.9041)
                + String.format(city, 4, "Purmerend", false, "nl", 52.505, 4.959) + String.format(city, 5, "Haarlem", false, "nl", 52.3874, 4.6462)
                + String.format(city, 6, "Alkmaar", false, "nl", 52.6324, 4.7534) + String.format(city, 7, "Noord-Holland", true, "nl", 52.58, 4.87)
                + String.format(city, 8, "Utrecht", false, "nl", 52.0907, 5.1214) + String.format(city, 9, "Liège", false, "be", 50.6326, 5.5797));
        AppRun.tap(activity, "Stad wijzigen");
        locate(52.44, 4.8264);
        AppRun.tap(activity, "Wormerland");
        // The chosen city, then the four nearest cities and the nearest province of its country, then the rest by name
        assertEquals(Arrays.asList("[search]", "Wormerland 6 km *", "Steden in de buurt", "Zaandam <1 km", "Amsterdam 10 km",
                "Purmerend 12 km", "Haarlem 14 km", "Noord-Holland", "Andere steden", "Alkmaar 22 km", "Liège 208 km", "Utrecht 44 km"), cityRows());

        // Search ignores case and accents; nothing found says so
        EditText search = screen().getView().findViewById(R.id.search_input);
        search.setText("LIEGE");
        AppRun.settle();
        assertEquals(Arrays.asList("[search]", "Liège 208 km"), cityRows());
        search.setText("xyz");
        AppRun.settle();
        assertEquals(Arrays.asList("[search]", "Geen steden gevonden"), cityRows());

        // A country keeps its cities, by name, without headers
        search.setText("");
        AppRun.settle();
        Spinner countries = screen().getView().findViewById(R.id.country_spinner);
        assertEquals(Arrays.asList("Alle landen", "Netherlands", "Belgium"), Arrays.asList(
                countries.getItemAtPosition(0), countries.getItemAtPosition(1), countries.getItemAtPosition(2)));
        countries.setSelection(1);
        AppRun.settle();
        assertEquals(Arrays.asList("[search]", "Alkmaar 22 km", "Amsterdam 10 km", "Haarlem 14 km", "Noord-Holland",
                "Purmerend 12 km", "Utrecht 44 km", "Wormerland 6 km *", "Zaandam <1 km"), cityRows());
    }

    @Test
    public void languageListsTheLanguagesAndChoosingOneReloads() throws IOException {
        start();
        assertTrue(AppRun.tap(activity, "Taal instellen"));
        ListView list = screen().getView().findViewById(R.id.list);
        assertEquals(Arrays.asList("Dutch", "English"), AppRun.texts(list));
        // The current one is marked
        assertEquals(Arrays.asList(View.VISIBLE, View.INVISIBLE), Arrays.asList(
                list.getChildAt(0).findViewById(R.id.arrow).getVisibility(), list.getChildAt(1).findViewById(R.id.arrow).getVisibility()));

        AppRun.tap(activity, "English");
        assertEquals(Arrays.asList("en", "zaandam-en"), Arrays.asList(AppPrefs.getPreferredLanguage(activity), AppPrefs.getChosenCityIdentifier(activity)));
        assertTrue(screen() instanceof HomeFragment);
        assertTrue(AppRun.texts(screen().getView()).containsAll(Arrays.asList("News", "Events")));
    }
}
