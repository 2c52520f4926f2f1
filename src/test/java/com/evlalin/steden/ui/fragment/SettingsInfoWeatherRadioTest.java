package com.evlalin.steden.ui.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;

import com.evlalin.steden.AppRun;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.data.AppViewDao;
import com.evlalin.steden.ui.activity.ManagerActivity;
import com.evlalin.steden.util.ViewRouter;
import com.evlalin.zaandam.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsInfoWeatherRadioTest {

    private static Fragment current(ManagerActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void open(ManagerActivity a, String identifier) {
        AppView view = CityApp.getDaoSession().getAppViewDao().queryBuilder()
                .where(AppViewDao.Properties.Identifier.eq(identifier)).unique();
        ViewRouter.openView(view, a, true);
        AppRun.settle();
    }

    private static void dump(ManagerActivity a, String what) {
        Fragment f = current(a);
        System.out.println("== " + what + " [" + (f == null ? null : f.getClass().getSimpleName()) + "]: "
                + String.join(" | ", AppRun.texts(f != null && f.getView() != null ? f.getView() : a.getWindow().getDecorView())));
    }

    private static void draw(ManagerActivity a) {
        View root = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
    }

    private static void step(ManagerActivity a, String label, Runnable r) {
        try {
            r.run();
            AppRun.settle();
            dump(a, label);
            draw(a);
        } catch (Throwable t) {
            System.out.println("!! " + label + ": " + t);
            t.printStackTrace(System.out);
        }
    }

    static android.media.MediaPlayer getMp(Object w) {
        try { java.lang.reflect.Field f = w.getClass().getDeclaredField("player"); f.setAccessible(true); return (android.media.MediaPlayer) f.get(w); } catch (Exception e) { throw new RuntimeException(e); }
    }

    static void png(ManagerActivity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("/tmp/t10/" + name + ".png")) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }

    static java.io.File folder(ContentServer s) throws Exception {
        java.lang.reflect.Field f = ContentServer.class.getDeclaredField("folder"); f.setAccessible(true); return (java.io.File) f.get(s);
    }

    @Test
    public void explore2() throws Exception {
        ContentServer server = AppRun.serveSample();
        final ManagerActivity a = AppRun.launch();
        dump(a, "home");
        step(a, "settings", () -> System.out.println(AppRun.tap(a, "Instellingen")));
        final SettingsFragment sf = (SettingsFragment) current(a);
        step(a, "move 0->2", () -> sf.menuList.moveItem(0, 2));
        for (AppView v : CityApp.getDaoSession().getAppViewDao().loadAll()) System.out.print(v.getIdentifier() + ":" + v.getCustomOrder() + "/" + v.getDefaultOrder() + "/" + v.getPushEnabled() + " ");
        System.out.println();
        step(a, "switch", () -> { android.widget.Switch sw = (android.widget.Switch) sf.menuList.getChildAt(2).findViewById(R.id.enabled_switch); System.out.println("checked " + sw.isChecked()); sw.performClick(); });
        for (java.io.File f : new java.io.File(folder(server), "push").listFiles()) System.out.println(f + " " + new String(java.nio.file.Files.readAllBytes(f.toPath())));
        png(a, "settings");
        step(a, "back", () -> a.onBackPressed());
        png(a, "home");
        step(a, "settings", () -> System.out.println(AppRun.tap(a, "Instellingen")));
        step(a, "reset", () -> System.out.println(AppRun.tap(a, "Standaardmenu herstellen")));
        for (AppView v : CityApp.getDaoSession().getAppViewDao().loadAll()) System.out.print(v.getIdentifier() + ":" + v.getCustomOrder() + " ");
        System.out.println();
        step(a, "back", () -> a.onBackPressed());
        for (AppView v : CityApp.getDaoSession().getAppViewDao().loadAll()) System.out.print(v.getIdentifier() + ":" + v.getCustomOrder() + " ");
        System.out.println();
        step(a, "side", () -> { AppRun.tap(a, "Home"); android.widget.ListView l = a.findViewById(R.id.list); System.out.println("count " + l.getCount()); l.setSelection(l.getCount() - 1); });
        step(a, "info", () -> System.out.println(AppRun.tap(a, "Info")));
        png(a, "info");
        step(a, "agenda", () -> open(a, "agenda"));
        step(a, "action", () -> System.out.println(shadowOf(a).clickMenuItem(2)));
        android.support.v4.app.DialogFragment d = (android.support.v4.app.DialogFragment) current(a).getChildFragmentManager().findFragmentByTag("InfoDialog");
        System.out.println("dialog " + d + " " + (d == null ? "" : AppRun.texts(d.getView()) + " " + d.getView().findViewById(R.id.youtube_video).getVisibility()));
        png(a, "dialog");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://content.cityapp.example/pages/radio.m3u"), new ShadowMediaPlayer.MediaInfo(100000, 10));
        step(a, "radio", () -> open(a, "radio"));
        final RadioStreamFragment rf = (RadioStreamFragment) current(a);
        step(a, "play", () -> rf.playPlause.performClick());
        png(a, "radio");
        step(a, "share", () -> rf.share.performClick());
        System.out.println("intent " + shadowOf(a).getNextStartedActivity().getExtras());
        server.stop();
    }
}
