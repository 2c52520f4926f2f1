package com.evlalin.steden.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.evlalin.steden.AppRun;
import com.evlalin.steden.ui.fragment.HomeAdapter;
import com.evlalin.zaandam.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartHomeMenuTest {

    @Test
    public void explore() throws Exception {
        AppRun.serveSample();
        ManagerActivity activity = AppRun.launch();
        RecyclerView grid = activity.findViewById(R.id.home_grid);
        HomeAdapter adapter = (HomeAdapter) grid.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object o = adapter.getItem(i);
            System.out.println("HOME " + i + " " + (o instanceof com.evlalin.steden.data.AppView ? ((com.evlalin.steden.data.AppView) o).getIdentifier() : String.valueOf(o)) + " span " + adapter.getSpan(i));
        }
        ListView list = activity.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            System.out.println("MENU " + i + " " + (o instanceof com.evlalin.steden.data.AppView ? ((com.evlalin.steden.data.AppView) o).getName() : o instanceof com.evlalin.steden.ui.adapter.HomeButtonItem ? ((com.evlalin.steden.ui.adapter.HomeButtonItem) o).getTitle() : String.valueOf(o)));
        }
        activity.findViewById(R.id.drawer_layout);
        ((android.support.v4.widget.DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(android.support.v4.view.GravityCompat.START, false);
        AppRun.settle();
        System.out.println("DRAWER " + AppRun.texts(activity.findViewById(R.id.side_menu)));
        System.out.println("TITLE " + activity.getSupportActionBar().getTitle());
        System.out.println("TAP " + AppRun.tap(activity, "Stad wijzigen"));
        System.out.println("SCREEN " + activity.getSupportFragmentManager().findFragmentById(R.id.container) + AppRun.texts(activity.getWindow().getDecorView()));
        System.out.println("TAP " + AppRun.tap(activity, "Wormerland"));
        System.out.println("SCREEN " + activity.getSupportFragmentManager().findFragmentById(R.id.container) + AppRun.texts(activity.getWindow().getDecorView()));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            System.out.println("MENU " + i + " " + (o instanceof com.evlalin.steden.data.AppView ? ((com.evlalin.steden.data.AppView) o).getName() : o instanceof com.evlalin.steden.ui.adapter.HomeButtonItem ? ((com.evlalin.steden.ui.adapter.HomeButtonItem) o).getTitle() : String.valueOf(o)));
        }
        System.out.println("TAP " + AppRun.tap(activity, "Terug naar Zaandam"));
        System.out.println("SCREEN " + activity.getSupportFragmentManager().findFragmentById(R.id.container) + AppRun.texts(activity.getWindow().getDecorView()));
        System.out.println("TAP " + AppRun.tap(activity, "Lees meer"));
        System.out.println("SCREEN " + activity.getSupportFragmentManager().findFragmentById(R.id.container) + AppRun.texts(activity.getWindow().getDecorView()));
        System.out.println("TAP " + AppRun.tap(activity, "Taal instellen"));
        System.out.println("SCREEN " + activity.getSupportFragmentManager().findFragmentById(R.id.container) + AppRun.texts(activity.getWindow().getDecorView()));

    }
}
