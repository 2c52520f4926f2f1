package com.evlalin.steden.ui.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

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

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class PlaceScreensTest {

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

    private static void step(ManagerActivity a, String label, Runnable r) {
        try {
            r.run();
            AppRun.settle();
            dump(a, label);
            Intent i;
            while ((i = shadowOf(a).getNextStartedActivity()) != null) System.out.println("   intent " + i + " " + i.getExtras());
        } catch (Throwable t) {
            System.out.println("!! " + label + ": " + t);
            t.printStackTrace(System.out);
        }
    }

    private static java.util.List<View> find(ManagerActivity a, String text) {
        java.util.List<View> out = new java.util.ArrayList<>();
        walk(a.getWindow().getDecorView(), text, out);
        return out;
    }

    private static void walk(View v, String text, java.util.List<View> out) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), text, out);
    }

    private static void web(ManagerActivity a) {
        try {
            android.webkit.WebView w = current(a).getView().findViewById(R.id.webView);
            org.robolectric.shadows.ShadowWebView s = shadowOf(w);
            System.out.println("   web " + s.getLastLoadedUrl() + " history=" + w.copyBackForwardList().getSize() + " cookie=" + android.webkit.CookieManager.getInstance().getCookie("http://content.cityapp.example/pages/info.html"));
        } catch (Throwable t) { System.out.println("!! web " + t); }
    }

    @Test
    public void explore() throws Exception {
        ContentServer server = AppRun.serveSample();
        final ManagerActivity a = AppRun.launch();
        step(a, "uitgaan", () -> open(a, "uitgaan"));
        step(a, "cafe", () -> AppRun.tap(a, "Café De Zaan"));
        step(a, "first Delen", () -> { java.util.List<View> l = find(a, "Delen"); System.out.println("n=" + l.size()); l.get(0).performClick(); });
        step(a, "coupon", () -> AppRun.tap(a, "Tweede drankje gratis"));
        System.out.println("clip " + ((android.content.ClipboardManager) a.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getPrimaryClip());
        step(a, "website btn", () -> AppRun.tap(a, "Website"));
        web(a);
        step(a, "back", () -> a.onBackPressed());
        step(a, "uitgaan", () -> open(a, "uitgaan"));
        step(a, "theater", () -> AppRun.tap(a, "Theater Zaantheater"));
        web(a);
        step(a, "uitgaan", () -> open(a, "uitgaan"));
        step(a, "coupon view", () -> AppRun.tap(a, "Gratis koffie"));
        step(a, "bioscoop", () -> open(a, "bioscoop"));
        step(a, "movie", () -> AppRun.tap(a, "De Zaanse molens"));
        web(a);
        step(a, "bioscoop", () -> open(a, "bioscoop"));
        step(a, "last page", () -> { android.support.v4.view.ViewPager p = current(a).getView().findViewById(R.id.viewpager); System.out.println("pages " + p.getAdapter().getCount()); p.setCurrentItem(p.getAdapter().getCount() - 1); });
        step(a, "stadhuis", () -> open(a, "stadhuis"));
        step(a, "website", () -> open(a, "website"));
        web(a);
        step(a, "ov", () -> open(a, "ov"));
        web(a);
        step(a, "winkels", () -> open(a, "winkels"));
        server.stop();
    }
}
