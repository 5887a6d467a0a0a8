/*
 * Builds android.graphics.Path outlines from coordinate data. One method reads a string-array
 * resource of comma-separated x,y lists scaled by zoom; the other reads float arrays, each drawn
 * as its own line segment.
 */
package com.zalvalia.narwelrobots.wiget.dialog.zalvalia_loading_dialog.utils;

import android.content.Context;
import android.graphics.Path;

import java.util.ArrayList;

public class PathParserUtils {

    public static Path getPathFromStringArray(Context context, int arrayId, float zoom) {
        Path path = new Path();
        String[] coors = context.getResources().getStringArray(arrayId);
        for (int i = 0; i < coors.length; i++) {
            // Each entry starts a new subpath at its first pair; for example, "0,0,10,5" with zoom
            // 2 gives moveTo(0,0) then lineTo(20,10), and a non-numeric value throws
            // NumberFormatException.
            String[] coorxy = coors[i].split(",");
            for (int j = 0; j < coorxy.length; j += 2) {
                if (j == 0) {
                    path.moveTo(Float.parseFloat(coorxy[j]) * zoom, Float.parseFloat(coorxy[j + 1]) * zoom);
                } else {
                    path.lineTo(Float.parseFloat(coorxy[j]) * zoom, Float.parseFloat(coorxy[j + 1]) * zoom);
                }
            }
        }
        return path;
    }

    public static Path getPathFromArrayFloatList(ArrayList<float[]> points) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            // Only the first four floats, x0,y0,x1,y1, are read and no zoom is applied; each
            // segment starts with its own moveTo, so segments are not joined.
            float[] coors = points.get(i);
            path.moveTo(coors[0], coors[1]);
            path.lineTo(coors[2], coors[3]);
        }
        return path;
    }
}
