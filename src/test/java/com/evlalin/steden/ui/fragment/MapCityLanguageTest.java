package com.evlalin.steden.ui.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.evlalin.steden.AppRun;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.data.AppViewDao;
import com.evlalin.steden.ui.activity.ManagerActivity;
import com.evlalin.steden.util.AppPrefs;
import com.evlalin.steden.util.LocationHelper;
import com.evlalin.steden.util.ViewRouter;
import com.evlalin.zaandam.android.R;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class MapCityLanguageTest {
    private ContentServer server;
    private ManagerActivity activity;

    @After
    public void stop() {
        server.stop();
    }

    private void start(String... edits) throws IOException {
        server = AppRun.serveSample();
        for (int i = 0; i < edits.length; i += 3) {
            Path file = server.getFolder().toPath().resolve(edits[i]);
            String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
            if (!text.contains(edits[i + 1])) throw new AssertionError(edits[i + 1]);
            Files.write(file, text.replace(edits[i + 1], edits[i + 2]).getBytes(StandardCharsets.UTF_8));
        }
        activity = AppRun.launch();
    }

    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void open(String identifier) {
        ViewRouter.openView(CityApp.getDaoSession().getAppViewDao().queryBuilder()
                .where(AppViewDao.Properties.Identifier.eq(identifier)).unique(), activity, true);
        AppRun.settle();
    }

    private void locate(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        AppRun.settle();
    }

    private List<String> rows() {
        RecyclerView list = screen().getView().findViewById(R.id.list);
        RecyclerView.Adapter a = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
            if (a.getItemViewType(i) == 3) { out.add("[search]"); continue; }
            a.bindViewHolder(h, i);
            out.add(AppRun.texts(h.itemView).toString() + (h.itemView.findViewById(R.id.checkmark).getVisibility() == View.VISIBLE ? "*" : ""));
        }
        return out;
    }

    @Test
    public void explore() throws IOException {
        start("cities.json", "\n ]", ",\n"
                + "{\"id\":3,\"identifier\":\"amsterdam\",\"name\":\"Amsterdam\",\"province\":false,\"country\":\"nl\",\"latitude\":52.3676,\"longitude\":4.9041},\n"
                + "{\"id\":4,\"identifier\":\"purmerend\",\"name\":\"Purmerend\",\"province\":false,\"country\":\"nl\",\"latitude\":52.505,\"longitude\":4.959},\n"
                + "{\"id\":5,\"identifier\":\"haarlem\",\"name\":\"Haarlem\",\"province\":false,\"country\":\"nl\",\"latitude\":52.3874,\"longitude\":4.6462},\n"
                + "{\"id\":6,\"identifier\":\"alkmaar\",\"name\":\"Alkmaar\",\"province\":false,\"country\":\"nl\",\"latitude\":52.6324,\"longitude\":4.7534},\n"
                + "{\"id\":7,\"identifier\":\"noord-holland\",\"name\":\"Noord-Holland\",\"province\":true,\"country\":\"nl\",\"latitude\":52.58,\"longitude\":4.87},\n"
                + "{\"id\":8,\"identifier\":\"utrecht\",\"name\":\"Utrecht\",\"province\":false,\"country\":\"nl\",\"latitude\":52.0907,\"longitude\":5.1214},\n"
                + "{\"id\":9,\"identifier\":\"liege\",\"name\":\"Liège\",\"province\":false,\"country\":\"be\",\"latitude\":50.6326,\"longitude\":5.5797}\n ]");
        open("apps");
        MapViewFragment map = (MapViewFragment) screen();
        locate(52.44, 4.8264);
        System.out.println("  cam " + map.map.getCameraPosition().target.latitude + "," + map.map.getCameraPosition().target.longitude + " z" + map.map.getCameraPosition().zoom);
        for (Marker m : map.map.getMarkers()) System.out.println("  M " + m.getTitle());
        for (Marker m : map.map.getMarkers()) if (m.getTitle().equals("Wormerland")) { map.map.clickMarker(m); }
        AppRun.settle();
        System.out.println("DETAIL " + screen() + AppRun.texts(screen().getView()));
        System.out.println("shots " + ((LinearLayout) screen().getView().findViewById(R.id.image_slider_content)).getChildCount());
        screen().getView().findViewById(R.id.switch_button).performClick();
        AppRun.settle();
        System.out.println("AFTER " + AppPrefs.getChosenCityIdentifier(activity) + screen() + AppRun.texts(screen().getView()));
        AppRun.tap(activity, "Stad wijzigen");
        System.out.println("CITY " + rows());
        locate(52.44, 4.8264);
        System.out.println("CITY " + rows());
        EditText search = screen().getView().findViewById(R.id.search_input);
        search.setText("LIÈGE"); AppRun.settle();
        System.out.println("SEARCH " + rows());
        search.setText(""); AppRun.settle();
        Spinner sp = screen().getView().findViewById(R.id.country_spinner);
        System.out.println("SP " + sp.getCount() + " " + sp.getItemAtPosition(1) + sp.getItemAtPosition(sp.getCount()-1));
        sp.setSelection(2); AppRun.settle();
        System.out.println("COUNTRY " + rows());
        AppRun.tap(activity, "Utrecht");
        System.out.println("CHOSE " + AppPrefs.getChosenCityIdentifier(activity) + screen() + rows());
        activity.onBackPressed(); AppRun.settle();
        System.out.println("LANG " + AppRun.tap(activity, "Taal instellen") + screen() + AppRun.texts(screen().getView()));
    }
}
