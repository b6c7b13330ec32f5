/*
 * Reads the generated binder mapper's layout lookup by reflection to tell binding layouts from
 * plain ones, then inflates every layout of the app under the app theme.
 */
package com.galvedex.busrogg.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvedex.busrogg.DataBinderMapperImpl;
import com.galvedex.busrogg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

/** Every layout of the app inflates; the data-binding ones into their binding class with every view and include bound. */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {

    @Test
    public void everyLayoutInflatesAndEveryBindingFieldIsBound() throws Exception {
        // This private static map gives a non-zero value for each layout id that has a binding
        // class, which is why setAccessible and get(null) are needed.
        Field lookup = DataBinderMapperImpl.class.getDeclaredField("INTERNAL_LAYOUT_ID_LOOKUP");
        lookup.setAccessible(true);
        SparseIntArray bound = (SparseIntArray) lookup.get(null);
        // The app theme is applied so that layouts using its attributes can inflate.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        ViewGroup parent = new FrameLayout(inflater.getContext());
        int bindings = 0;
        for (Field layout : R.layout.class.getFields()) {
            // The path is relative to the working directory, so the test must run from the module
            // folder. R.layout also lists library layouts, and those are skipped.
            if (!new File("src/main/res/layout", layout.getName() + ".xml").exists()) {
                continue; // a library's layout
            }
            int id = layout.getInt(null);
            if (bound.get(id) == 0) {
                assertNotNull(layout.getName(), inflater.inflate(id, parent, false));
                continue;
            }
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, id, parent, false);
            assertNotNull(layout.getName(), binding);
            for (Field field : binding.getClass().getFields()) {
                // Public fields holding views, or nested bindings from includes, must all be set
                // after inflation.
                if (View.class.isAssignableFrom(field.getType()) || ViewDataBinding.class.isAssignableFrom(field.getType())) {
                    assertNotNull(layout.getName() + " " + field.getName(), field.get(binding));
                }
            }
            bindings++;
        }
        // This is the expected number of binding layouts. Adding or removing one changes it, and a
        // lookup that reads as empty fails here.
        assertEquals(39, bindings);
    }
}
