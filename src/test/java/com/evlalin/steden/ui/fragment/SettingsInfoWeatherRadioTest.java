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

    @Test
    public void explore() throws Exception {
        ContentServer server = AppRun.serveSample();
        final ManagerActivity a = AppRun.launch();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.getBaseUrl().replace("127.0.0.1", "x") ), new ShadowMediaPlayer.MediaInfo(1000, 10));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://content.cityapp.example/pages/radio.m3u"), new ShadowMediaPlayer.MediaInfo(100000, 10));
        step(a, "settings", () -> System.out.println(AppRun.tap(a, "Instellingen")));
        step(a, "info", () -> System.out.println(AppRun.tap(a, "Info")));
        step(a, "weer", () -> open(a, "weer"));
        AppView w = CityApp.getDaoSession().getAppViewDao().queryBuilder().where(AppViewDao.Properties.Identifier.eq("weer")).unique();
        System.out.println("cur " + w.getCurrentWeatherId() + " frag " + ((BaseFragment) current(a)).getAppView().getCurrentWeatherId() + " same " + (w == ((BaseFragment) current(a)).getAppView()));
        for (com.evlalin.steden.data.Weather x : CityApp.getDaoSession().getWeatherDao().loadAll()) System.out.println(" weather " + x.getId() + " " + x.getTitle() + " " + x.getTemperature() + " " + x.getDate()+" "+x.getViewIdentifier());
        step(a, "radio", () -> open(a, "radio"));
        final RadioStreamFragment rf = (RadioStreamFragment) current(a);
        step(a, "play", () -> rf.playPlause.performClick());
        System.out.println("state " + CityApp.getPlayer("radio").getState2());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        System.out.println("state " + CityApp.getPlayer("radio").getState2());
        step(a, "pause", () -> rf.playPlause.performClick());
        System.out.println("state " + CityApp.getPlayer("radio").getState2());
        step(a, "play", () -> rf.playPlause.performClick());
        System.out.println("state " + CityApp.getPlayer("radio").getState2());
        step(a, "err", () -> org.robolectric.shadow.api.Shadow.<ShadowMediaPlayer>extract(getMp(CityApp.getPlayer("radio"))).invokeErrorListener(1, 0));
        System.out.println("state " + CityApp.getPlayer("radio").getState2() + " toast " + ShadowToast.getTextOfLatestToast());
        step(a, "nieuws", () -> open(a, "nieuws"));
        server.stop();
    }
}
