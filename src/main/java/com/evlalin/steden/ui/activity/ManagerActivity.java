/*
 * Hosts every screen in one activity: a drawer holding the side menu, a toolbar wired to open it,
 * and a content container whose history is the fragment back stack. onCreate sets up the views
 * and, only on a fresh start, adds the side menu and the home screen; it then starts loadContent.
 * City and language changes go through selectCity, which saves the choice and reloads content,
 * with beforeCityChange and reload around it. goHome pops the whole stack. A back press is handled
 * first by the drawer, then by the current BaseFragment, then by the stack.
 */
package com.evlalin.steden.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.evlalin.steden.AppSettings;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.api.ApiResponse;
import com.evlalin.steden.api.BusEvent;
import com.evlalin.steden.api.CityAppDataHelper;
import com.evlalin.steden.api.ContentApi;
import com.evlalin.steden.api.EventType;
import com.evlalin.steden.api.ResponseCallback;
import com.evlalin.steden.api.dto.result.AlertResult;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.data.ContactData;
import com.evlalin.steden.ui.FragmentHost;
import com.evlalin.steden.ui.fragment.BaseFragment;
import com.evlalin.steden.ui.fragment.HomeFragment;
import com.evlalin.steden.ui.fragment.SideMenuFragment;
import com.evlalin.steden.ui.fragment.WebViewFragment;
import com.evlalin.steden.util.Analytics;
import com.evlalin.steden.util.AppPrefs;
import com.evlalin.steden.util.ViewRouter;
import com.evlalin.zaandam.android.R;

/**
 * The one activity: the toolbar, the side menu in a drawer and the content container, whose root
 * is the home screen. Every screen reaches it as its FragmentHost.
 */
public class ManagerActivity extends AppCompatActivity implements FragmentHost {

    /**
     * Set in onCreate and null before it, so none of the FragmentHost methods may run earlier.
     */
    private Toolbar toolbar;

    /**
     * drawerLayout and sideMenu are set in onCreate; every navigation call uses them to close the
     * drawer.
     */
    private DrawerLayout drawerLayout;

    private View sideMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        sideMenu = findViewById(R.id.side_menu);
        // The toggle puts the drawer button in the toolbar and keeps its icon in step with the
        // drawer. syncState sets the icon to match the drawer's current state.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        // After a restart the fragment manager brings the fragments back itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.side_menu, SideMenuFragment.newInstance())
                    .replace(R.id.container, HomeFragment.newInstance())
                    .commit();
        }

        // Runs on every create, including restarts, so the content is requested again each time.
        loadContent();
    }

    /**
     * Asks the server for the config, languages and alert of the chosen city and the cities of the
     * app. The parser stores them and posts the bus events the screens refresh on.
     */
    private void loadContent() {
        // The first settings object is shared by the app, language and alert requests. The city
        // list uses getSettings(false), the same settings whose app identifier switchCity compares
        // against.
        AppSettings settings = CityApp.getSettings(true);
        ContentApi.getApp(null, settings);
        ContentApi.getLanguages(null, settings);
        ContentApi.getCities(null, CityApp.getSettings(false), AppPrefs.getPreferredLanguage(this));
        // Only the alert request has a callback here; the other requests pass null.
        ContentApi.getAlert(new ResponseCallback<AlertResult>() {
            @Override
            public void onResult(ApiResponse<AlertResult> response, long requestId) {
                // isFromCache tells whether the request succeeded
                HomeFragment.currentAlert = response.isFromCache() ? response.getValue().getAlert() : null;
                // The event is posted in both cases, so listeners refresh even when the alert has
                // just become null.
                CityApp.getEventBus().post(new BusEvent(EventType.ALERT_UPDATE));
            }
        }, settings);
    }

    /**
     * Without addToStack the new screen takes the place of the current one in the history, so a
     * back press returns to the screen under it.
     */
    @Override
    public void showFragment(Fragment fragment, boolean addToStack) {
        FragmentManager manager = getSupportFragmentManager();
        // Example: with home at the root and screen A stacked, showing B without addToStack pops A
        // and stacks B, so back from B returns to home. With an empty stack, addToStack false
        // replaces home without an entry.
        if (!addToStack && manager.getBackStackEntryCount() > 0) {
            // Replacing a stacked screen without a stack entry would leave the screen it replaced
            // shown as well once the entry is popped.
            manager.popBackStack();
            addToStack = true;
        }
        // commit only schedules the transaction, so right after this call the container still
        // holds the old fragment.
        FragmentTransaction transaction = manager.beginTransaction().replace(R.id.container, fragment);
        if (addToStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
        // Closed at once, since the screen behind it changes anyway.
        drawerLayout.closeDrawer(sideMenu, false);
    }

    @Override
    public void showViewByIdentifier(String identifier) {
        // An identifier with no stored AppView does nothing.
        AppView view = CityAppDataHelper.getAppViewByIdentifier(identifier);
        if (view != null) {
            ViewRouter.openView(view, this, true);
        }
    }

    @Override
    public boolean isFragmentCurrent(Fragment fragment) {
        // This is an identity check against the fragment the container holds now, so a fragment
        // from a transaction that has not yet run is not counted as current.
        return getSupportFragmentManager().findFragmentById(R.id.container) == fragment;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Stores the city and loads its content; the screens refresh when it arrives.
     */
    @Override
    public void selectCity(String identifier) {
        // The identifier may be null, since switchCity passes null for the app's own identifier.
        // loadContent runs right after the choice is saved.
        AppPrefs.saveChosenCityIdentifier(identifier, this);
        loadContent();
    }

    /**
     * The previous city's tracker and alert must not be used for the next one.
     */
    @Override
    public void beforeCityChange() {
        Analytics.clearPrimaryTracker();
        HomeFragment.currentAlert = null;
    }

    /**
     * Drops the screens of the previous city and goes back to the home screen.
     */
    @Override
    public void reload() {
        goHome();
    }

    /**
     * A language is an app of its own, so it is selected like a city.
     */
    @Override
    public void selectLanguage(String identifier) {
        // Unlike switchCity, this does not call beforeCityChange, so the tracker and current alert
        // stay until the new alert callback replaces the alert.
        selectCity(identifier);
        reload();
    }

    @Override
    public void showContact(int kind, Long contactDataId) {
        // An id with no stored row returns without any action.
        ContactData contactData = CityApp.getDaoSession().getContactDataDao().load(contactDataId);
        if (contactData == null) {
            return;
        }
        if (kind == 3) {
            showFragment(WebViewFragment.newInstance(contactData.getWebsite(), null, null, null, "Contact"), true);
        } else {
            // Kind 1 builds a mailto URI; any kind other than 1 or 3, including 0, dials the phone
            // number.
            Intent intent = kind == 1
                    ? new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + contactData.getEmail()))
                    : new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contactData.getPhone()));
            try {
                // If no app handles the intent, startActivity throws; the error is logged and
                // nothing is shown.
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                CityApp.logError("No activity for " + intent.getData());
            }
        }
    }

    @Override
    public void goHome() {
        // Popping with a null name and INCLUSIVE removes every entry, leaving the home screen that
        // onCreate added outside the stack.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        drawerLayout.closeDrawer(sideMenu, false);
    }

    /**
     * Back to the given app; the app's own identifier clears the chosen city.
     */
    @Override
    public void switchCity(String identifier) {
        beforeCityChange();
        // A call with the app's own identifier stores null as the chosen city. The identifier must
        // not be null, or equals throws a NullPointerException.
        selectCity(identifier.equals(CityApp.getSettings(false).getAppIdentifier()) ? null : identifier);
        reload();
    }

    /**
     * An open drawer closes first; then the current screen may use the back press itself (web
     * history, fullscreen video); then the back stack pops.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(sideMenu)) {
            drawerLayout.closeDrawer(sideMenu, false);
            return;
        }
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);
        // Only BaseFragment screens are asked. Any other fragment falls through to the default
        // handling, which pops the stack, or finishes the activity when the stack is empty.
        if (current instanceof BaseFragment && ((BaseFragment) current).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
