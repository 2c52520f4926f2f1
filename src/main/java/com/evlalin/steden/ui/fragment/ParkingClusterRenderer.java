/*
 * Draws each cluster item's marker as a rounded badge created on the fly.
 * onBeforeClusterItemRendered picks the text and colour from the Venue's free-space count, and
 * badge paints them into a fresh bitmap. Clusters keep the default rendering.
 */
package com.evlalin.steden.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.data.Venue;
import com.evlalin.zaandam.android.R;

/**
 * Shows each parking venue as a badge with its free spaces, like the venue page: a "P" on blue
 * when the count is unknown, red when none is free.
 */
public class ParkingClusterRenderer extends DefaultClusterRenderer<MapClusterItem> {

    private final Context context;

    public ParkingClusterRenderer(MapViewFragment fragment) {
        super(fragment.getActivity(), fragment.map, fragment.clusterManager);
        context = fragment.getActivity();
    }

    @Override
    protected void onBeforeClusterItemRendered(MapClusterItem item, MarkerOptions markerOptions) {
        markerOptions.title(item.getTitle());

        // Items that are not a Venue are treated like an unknown count.
        Long freeSpaces = item.getItem() instanceof Venue ? ((Venue) item.getItem()).getFreeSpaces() : null;
        String text;
        int color;
        if (freeSpaces == null) {
            text = "P";
            color = ContextCompat.getColor(context, R.color.parking_indicator_blue);
        } else {
            text = String.format(context.getString(R.string.parking_spots_indicator), freeSpaces);
            // The comparison unboxes the Long, so it tests the number, not the object; zero gives
            // red and any other count gives green.
            color = freeSpaces == 0L ? ContextCompat.getColor(context, R.color.parking_indicator_red)
                    : ContextCompat.getColor(context, R.color.parking_indicator_green);
        }
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(badge(text, color)));
    }

    private Bitmap badge(String text, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(CityApp.dpToPx(14));
        paint.setFakeBoldText(true);
        int padding = CityApp.dpToPx(6);
        // The bitmap is the text's measured width and font height plus padding on each side. For
        // example, 20 px of text with 6 px padding gives 32 px across.
        int width = (int) Math.ceil(paint.measureText(text)) + 2 * padding;
        int height = (int) Math.ceil(paint.descent() - paint.ascent()) + 2 * padding;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        paint.setColor(color);
        // The padding also serves as the corner radius.
        canvas.drawRoundRect(new RectF(0, 0, width, height), padding, padding, paint);
        paint.setColor(Color.WHITE);
        // ascent is negative, so padding - ascent puts the baseline one ascent below the top
        // padding. For example, padding 6 and ascent -13 place it at y 19, leaving the text's top
        // 6 px from the edge.
        canvas.drawText(text, padding, padding - paint.ascent(), paint);
        return bitmap;
    }
}
