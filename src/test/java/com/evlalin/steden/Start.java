/*
 * Runs the app under Robolectric against a local content server and taps the views named in -Dtaps
 * one by one. After start-up and after each tap it prints the visible texts and writes a PNG of
 * the window. start serves the content folder, makes every MediaPlayer source playable and
 * launches ManagerActivity through AppRun before the tap loop. show does the waiting, drawing and
 * saving for each step.
 */
package com.evlalin.steden;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.evlalin.steden.ui.activity.ManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import contentserver.ContentServer;

/**
 * The start command (README): the app in Robolectric, its host here, against the stand-in content server.
 * -Dcontent=FOLDER chooses the content, -Dtaps="A,B" taps the views showing those texts
 * (or, for a button showing none, described so) in turn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws IOException {
        // The server is started before the activity is launched, so the app's first requests find
        // it running. Without -Dcontent the sample folder is served.
        ContentServer server = AppRun.serve(new File(System.getProperty("content", "stubs/content/sample")));
        System.out.println("content server at " + server.getBaseUrl());
        // A device plays any stream; Robolectric's MediaPlayer only plays what it is told about.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        ManagerActivity activity = AppRun.launch();
        show(activity, "0-start");
        // An unset -Dtaps splits into one empty string, which the loop skips. The index i counts
        // empty entries too, so the taps "A,,B" give screenshots numbered 1-A and 3-B.
        String[] taps = System.getProperty("taps", "").split(",");
        for (int i = 0; i < taps.length; i++) {
            String tap = taps[i].trim();
            if (tap.isEmpty()) continue;
            System.out.println(AppRun.tap(activity, tap) ? "tapped " + tap : "no view shows " + tap);
            // Characters other than ASCII letters and digits become underscores, so the tap text
            // can serve as a file name: "Nieuws & Weer" as the first tap becomes 1-Nieuws___Weer.
            show(activity, (i + 1) + "-" + tap.replaceAll("[^A-Za-z0-9]", "_"));
        }
        server.stop();
    }

    private static void show(ManagerActivity activity, String name) throws IOException {
        try {
            Thread.sleep(1500); // Fresco decodes on executors of its own
        } catch (InterruptedException e) {
            // An interrupt skips this whole step, so nothing is printed or saved for it.
            return;
        }
        AppRun.settle();
        View root = activity.getWindow().getDecorView();
        // Math.max keeps the bitmap at least 1x1 when the window has not been laid out and reports
        // a zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        // Robolectric draws no frames: one drawn here starts what fades in on its first frame (Fresco's images).
        root.draw(new Canvas(bitmap));
        // Running the main looper for a simulated second lets what the first draw started finish
        // before the texts are read and the frame is drawn again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        System.out.println("== " + name + ": " + String.join(" | ", AppRun.texts(root)));
        File file = new File("target/start/" + name + ".png");
        file.getParentFile().mkdirs();
        // The first draw's pixels are cleared to transparent, so the saved image holds only the
        // settled second frame.
        bitmap.eraseColor(0);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screen: " + file.getPath());
    }
}
