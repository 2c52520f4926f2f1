/*
 * Static helpers that point a Fresco DraweeView at a new image request, built from a resource id,
 * a Uri or a URL string. Each loader builds an ImageRequest and adds ResizeOptions only when both
 * sizes are given. It then installs a new controller that takes over the view's old one and
 * reports to the optional ControllerListener. The URL overloads parse the string and delegate to
 * loadUri.
 */
package com.evlalin.steden.util;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.evlalin.steden.CityApp;

public class ImageLoader {
    public static void clearImage(DraweeView target) {
        target.setImageURI(null);
    }

    public static void loadResource(DraweeView target, int resourceId, int requestWidth, int requestHeight) {
        loadResource(target, resourceId, requestWidth, requestHeight, null);
    }

    public static void loadResource(DraweeView target, int resourceId, int requestWidth, int requestHeight, ControllerListener listener) {
        ImageRequestBuilder builder = ImageRequestBuilder
                .newBuilderWithResourceId(resourceId);

        // -1 means no resize
        if (requestWidth != -1 && requestHeight != -1) {
            builder.setResizeOptions(new ResizeOptions(requestWidth, requestHeight));
        }

        ImageRequest request = builder.build();
        // Passing the current controller as the old one lets Fresco reuse it rather than allocate
        // a new controller on every call.
        target.setController(Fresco.newDraweeControllerBuilder().setOldController(target.getController()).setImageRequest(request).setControllerListener(listener).build());
    }

    public static void loadUri(DraweeView target, Uri uri, int requestWidth, int requestHeight, ControllerListener listener) {
        ImageRequestBuilder builder = ImageRequestBuilder
                .newBuilderWithSource(uri);

        // Same rule as in loadResource: a -1 in either size, e.g. (300, -1), skips the resize
        // options entirely.
        if (requestWidth != -1 && requestHeight != -1) {
            builder.setResizeOptions(new ResizeOptions(requestWidth, requestHeight));
        }

        ImageRequest request = builder.build();
        target.setController(Fresco.newDraweeControllerBuilder().setOldController(target.getController()).setImageRequest(request).setControllerListener(listener).build());
    }

    public static void loadUrl(DraweeView target, String url, int requestWidth, int requestHeight) {
        loadUri(target, Uri.parse(url), requestWidth, requestHeight, null);
    }

    public static void loadUrl(DraweeView target, String url, int requestWidth, int requestHeight, ControllerListener listener) {
        loadUri(target, Uri.parse(url), requestWidth, requestHeight, listener);
    }

    /**
     * Same as loadUri, but adds a BoxBlurPostprocessor built with 5 dp converted to pixels by
     * CityApp.dpToPx. The pixel value therefore grows with screen density, and the processed
     * bitmap is what the view shows.
     */
    public static void loadUriRounded(DraweeView target, Uri resource, int requestWidth, int requestHeight, ControllerListener listener) {
        ImageRequestBuilder builder = ImageRequestBuilder
                .newBuilderWithSource(resource);

        if (requestWidth != -1 && requestHeight != -1) {
            builder.setResizeOptions(new ResizeOptions(requestWidth, requestHeight));
        }

        builder.setPostprocessor(new BoxBlurPostprocessor(CityApp.dpToPx(5.0F)));

        ImageRequest request = builder.build();
        target.setController(Fresco.newDraweeControllerBuilder().setOldController(target.getController()).setImageRequest(request).setControllerListener(listener).build());
    }
}
