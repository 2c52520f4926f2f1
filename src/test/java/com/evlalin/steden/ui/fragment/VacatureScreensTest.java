package com.evlalin.steden.ui.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.evlalin.steden.AppRun;
import com.evlalin.steden.ui.activity.ManagerActivity;
import com.evlalin.zaandam.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VacatureScreensTest {

    private static Fragment current(ManagerActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void dump(ManagerActivity a, String what) {
        Fragment f = current(a);
        System.out.println("== " + what + " [" + (f == null ? null : f.getClass().getSimpleName()) + "]: "
                + String.join(" | ", AppRun.texts(f != null && f.getView() != null ? f.getView() : a.getWindow().getDecorView())));
        Intent i;
        while ((i = shadowOf(a).getNextStartedActivity()) != null) System.out.println("   intent " + i + " " + i.getExtras());
        System.out.println("   toast " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void explore() throws Exception {
        AppRun.serveSample();
        ManagerActivity a = AppRun.launch();
        System.out.println("tap " + AppRun.tap(a, "Vacatures")); dump(a, "list");
        System.out.println("tap " + AppRun.tap(a, "Medewerker klantcontact")); dump(a, "detail");
        System.out.println("tap " + AppRun.tap(a, "Contactpersoon")); dump(a, "contact");
        a.onBackPressed(); AppRun.settle();
        System.out.println("tap " + AppRun.tap(a, "Solliciteren")); dump(a, "apply");
        System.out.println("tap " + AppRun.tap(a, "Versturen")); dump(a, "sent");
        a.onBackPressed(); AppRun.settle(); dump(a, "back");
        a.onBackPressed(); AppRun.settle(); dump(a, "back2");
    }
}
