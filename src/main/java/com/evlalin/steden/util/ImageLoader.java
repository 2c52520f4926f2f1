package com.evlalin.steden.util;

import android.net.Uri;

import com.facebook.drawee.view.DraweeView;
import com.evlalin.steden.CityApp;

/**
 * Static helpers that build a Fresco image request and attach a new controller to a DraweeView.
 */
public class ImageLoader {
    public static void clearImage(DraweeView target) {
        // A null URI clears the image shown.
        target.setImageURI(null);
    }

    public static void loadResource(DraweeView target, int resourceId, int requestWidth, int requestHeight) {
        loadResource(target, resourceId, requestWidth, requestHeight, null);
    }

    public static void loadResource(DraweeView target, int resourceId, int requestWidth, int requestHeight, com.facebook.drawee.c.d listener) {
        com.facebook.imagepipeline.l.e builder = com.facebook.imagepipeline.l.e
                .a(resourceId);

        // -1 means no resize
        if (requestWidth != -1 && requestHeight != -1) {
            builder.a(new com.facebook.imagepipeline.d.d(requestWidth, requestHeight));
        }

        com.facebook.imagepipeline.l.b_2 request = builder.l();
        // Each call replaces the controller. The target's current controller goes into the builder
        // with the new request, and the listener may be null.
        target.setController(com.facebook.drawee.a.a.a_2.a().a(target.getController()).b(request).a(listener).h());
    }

    public static void loadUri(DraweeView target, Uri uri, int requestWidth, int requestHeight, com.facebook.drawee.c.d listener) {
        com.facebook.imagepipeline.l.e builder = com.facebook.imagepipeline.l.e
                .a(uri);

        // Resizing applies only when both sizes are given. A single -1 disables it, so width 200
        // with height -1 loads full size.
        if (requestWidth != -1 && requestHeight != -1) {
            builder.a(new com.facebook.imagepipeline.d.d(requestWidth, requestHeight));
        }

        com.facebook.imagepipeline.l.b_2 request = builder.l();
        target.setController(com.facebook.drawee.a.a.a_2.a().a(target.getController()).b(request).a(listener).h());
    }

    public static void loadUrl(DraweeView target, String url, int requestWidth, int requestHeight) {
        // Uri.parse does not check the text, and a null url throws.
        loadUri(target, Uri.parse(url), requestWidth, requestHeight, null);
    }

    public static void loadUrl(DraweeView target, String url, int requestWidth, int requestHeight, com.facebook.drawee.c.d listener) {
        loadUri(target, Uri.parse(url), requestWidth, requestHeight, listener);
    }

    public static void loadUriRounded(DraweeView target, Uri resource, int requestWidth, int requestHeight, com.facebook.drawee.c.d listener) {
        com.facebook.imagepipeline.l.e builder = com.facebook.imagepipeline.l.e
                .a(resource);

        if (requestWidth != -1 && requestHeight != -1) {
            builder.a(new com.facebook.imagepipeline.d.d(requestWidth, requestHeight));
        }

        // The 5 dp value is converted to pixels, so it scales with screen density.
        builder.a(new b.a.a.a.a_2(CityApp.getContext(), CityApp.dpToPx(5.0F)));

        com.facebook.imagepipeline.l.b_2 request = builder.l();
        target.setController(com.facebook.drawee.a.a.a_2.a().a(target.getController()).b(request).a(listener).h());
    }
}
