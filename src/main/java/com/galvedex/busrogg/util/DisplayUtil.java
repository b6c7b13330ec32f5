package com.galvedex.busrogg.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtil {

    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // densityDpi / 160 truncates. At 420 dpi the factor is 2, so 10 dp gives 20 px.
        int px = dp * (displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT );
        return px;
    }
}
