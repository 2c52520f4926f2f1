/*
 * Test harness: serve resets the database session, copies the content and starts the server,
 * launch starts the main activity, and tap and texts drive and read the screen. Each step that can
 * start network or background work ends in settle, which idles the main looper until the HTTP
 * client and both thread pools stay quiet for several rounds. collect is the one tree walk behind
 * texts, find and tap.
 */
package com.evlalin.steden;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evlalin.steden.api.ContentApi;
import com.evlalin.steden.ui.activity.ManagerActivity;
import com.evlalin.steden.util.AppPrefs;
import com.evlalin.steden.util.DatabaseHelper;
import com.evlalin.zaandam.android.R;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Stream;

import contentserver.ContentServer;

/** Runs the app under Robolectric against the stand-in content server, for the tests and the start command. */
public class AppRun {

    /** Starts the stand-in server on a copy of the content folder and points the app's API host setting at it. */
    public static ContentServer serve(File content) throws IOException {
        // Reset before anything opens the database, so this run gets its own session.
        freshDatabase();
        Path copy = Files.createTempDirectory("content");
        // The walk lists each folder before its contents, so directories exist before files are
        // copied into them; the root maps to the copy folder itself.
        try (Stream<Path> files = Files.walk(content.toPath())) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = copy.resolve(content.toPath().relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to);
                else Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        ContentServer server = ContentServer.start(copy.toFile());
        // Only possible after start, when the server's base url is known.
        AppPrefs.putString("cityApp.apiHost", server.getBaseUrl(), CityApp.getInstance());
        // A device has an id; Robolectric's has none until one is set.
        Settings.Secure.putString(CityApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        return server;
    }

    /**
     * Each test has a new app with an empty data folder, but the app's one session is static and would
     * still hold the previous test's database: let the app open its own.
     */
    public static void freshDatabase() {
        try {
            // Looked up by name, so it has to match the field in DatabaseHelper.
            Field session = DatabaseHelper.class.getDeclaredField("daoSession");
            session.setAccessible(true);
            session.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A missing field fails at once rather than leaving an old session in place.
            throw new AssertionError(e);
        }
    }

    public static ContentServer serveSample() throws IOException {
        return serve(new File("stubs/content/sample"));
    }

    /** Starts ManagerActivity and waits until what it loads is shown. */
    public static ManagerActivity launch() {
        ManagerActivity activity = Robolectric.buildActivity(ManagerActivity.class).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper until no request or background task has been running for a while. */
    public static void settle() {
        // Hard limit of 20 seconds; reaching it returns without failing.
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        // Six quiet rounds in a row, about 150 ms with the 25 ms sleeps, count as settled; any
        // busy round starts the count over.
        while (quiet < 6 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = ContentApi.client().dispatcher().runningCallsCount() > 0
                    || ((ThreadPoolExecutor) CityApp.getInstance().getExecutor()).getActiveCount() > 0
                    || ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0;
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interrupt ends the wait at once and skips the final idle.
                return;
            }
        }
        // One last idle runs whatever the last background results posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible text views on screen, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out, new ArrayList<View>(), null);
        return out;
    }

    private static void collect(View view, List<String> texts, List<View> views, String wanted) {
        // A gone or invisible view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // With wanted null it gathers trimmed texts depth-first; otherwise it adds views whose
        // trimmed text matches ignoring case to the given list. A content description is checked
        // only on views that are not text views with text.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString().trim();
            if (wanted == null) texts.add(text);
            else if (text.equalsIgnoreCase(wanted)) views.add(view);
        } else if (wanted != null && view.getContentDescription() != null
                && view.getContentDescription().toString().trim().equalsIgnoreCase(wanted)) {
            views.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts, views, wanted);
        }
    }

    /** The views showing the text, scrolling the lists on screen down until one shows it. */
    private static List<View> find(View root, String text) {
        List<View> found = new ArrayList<>();
        collect(root, null, found, text);
        // After a search in place, tries up to 40 scrolls upward, then up to 40 downward, stopping
        // as soon as a match appears.
        for (int direction = -1; direction <= 1; direction += 2) {
            for (int i = 0; found.isEmpty() && i < 40 && scroll(root, direction); i++) {
                collect(root, null, found, text);
            }
        }
        return found;
    }

    /** Scrolls the first visible list that can go further (up: -1, down: 1) by half its height; false when none can. */
    private static boolean scroll(View view, int direction) {
        if (view.getVisibility() != View.VISIBLE) return false;
        // Only list and recycler views scroll; a view that cannot move further this way falls
        // through to its children.
        if (view.canScrollVertically(direction) && (view instanceof AbsListView || view instanceof RecyclerView)) {
            if (view instanceof AbsListView) ((AbsListView) view).scrollListBy(direction * view.getHeight() / 2);
            else view.scrollBy(0, direction * view.getHeight() / 2);
            // Lets the list lay out its new rows before collect looks again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried last to first, and the first one that scrolls ends the search.
            for (int i = group.getChildCount() - 1; i >= 0; i--) if (scroll(group.getChildAt(i), direction)) return true;
        }
        return false;
    }

    /**
     * Taps the view whose visible text is the given one, or a view showing no text so described: on screen, else in
     * the side menu, else further down or up the lists on screen.
     */
    public static boolean tap(ManagerActivity activity, String text) {
        View root = activity.getWindow().getDecorView();
        List<View> found = new ArrayList<>();
        collect(root, null, found, text);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        if (found.isEmpty() && drawer != null) {
            // Opened without animation and settled, so the menu rows are laid out before the
            // search.
            drawer.openDrawer(GravityCompat.START, false);
            settle();
            found = find(activity.findViewById(R.id.side_menu), text);
            if (found.isEmpty()) {
                // Closed again when the menu lacks the text, so the main screen is searched
                // unobstructed.
                drawer.closeDrawer(GravityCompat.START, false);
                settle();
            }
        }
        if (found.isEmpty()) found = find(root, text);
        if (found.isEmpty()) return false;
        View view = found.get(found.size() - 1);
        // Walks up to the nearest clickable view; a list row met first is clicked through its
        // AdapterView with its position and id, which reaches item click listeners.
        while (view.getParent() instanceof View && !view.isClickable()) {
            View parent = (View) view.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                settle();
                return true;
            }
            view = parent;
        }
        // If no ancestor is clickable, the click goes to the topmost view reached; true only says
        // a view was found and clicked.
        view.performClick();
        settle();
        return true;
    }
}
