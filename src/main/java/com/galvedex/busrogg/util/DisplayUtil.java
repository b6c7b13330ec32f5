package com.galvedex.busrogg.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtil {

    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Multiplying first keeps the fraction: at 420 dpi, 10 dp gives 26 px.
        int px = dp * displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        return px;
    }
}
