/*
 * Shared steps for the bus screen tests. start and settle wrap AppDriver. opened turns the last
 * started intent into one comparable line. row and texts turn an adapter's row into plain text.
 * texts skips any subtree that is not VISIBLE, so labels a row hides by binding never appear in an
 * expected string.
 */
package com.galvedex.busrogg.bus;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.busrogg.AppDriver;
import com.galvedex.busrogg.activity.BSRMainActivity;

import org.robolectric.RuntimeEnvironment;

/** Steps the bus screen tests share: the app's start and reading what a list shows. */
final class BusScreens {

    /** Starts the app at its intro, which stores the service key and downloads the base-info DB, and follows it to the main screen. */
    static BSRMainActivity start() throws Exception {
        return (BSRMainActivity) AppDriver.startApp();
    }

    /** Lets the main looper run until the screen is quiet. */
    static void settle() throws InterruptedException {
        AppDriver.run(5000, 1000);
    }

    /** The activity the app started last, with the named extras of its intent: "Name key=value ...". */
    static String opened(String... keys) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getShortClassName can be relative, such as ".activity.BSRBusInfoActivity". The greedy
        // ".*\." strips everything up to the last dot, which leaves "BSRBusInfoActivity".
        StringBuilder s = new StringBuilder(intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        for (String key : keys) {
            // A key the intent lacks is appended as "=null", so a missing extra fails the
            // comparison visibly.
            s.append(' ').append(key).append('=').append(intent.getExtras().get(key));
        }
        return s.toString();
    }

    /** The row at position, made and bound by the list's adapter as the list does when it shows the row. */
    @SuppressWarnings("unchecked")
    static <H extends RecyclerView.ViewHolder> H row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // The holder is created fresh and never attached to the list. This works for positions the
        // list has not laid out, where findViewHolderForAdapterPosition would give null. The
        // listeners set while binding still fire on performClick.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return (H) holder;
    }

    /** The texts of the visible text views under view, in layout order, joined by "|". */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        // substring(1) drops the leading '|', so a stop row reads "상현역|29-101".
        return out.length() == 0 ? "" : out.substring(1);
    }

    private static void collect(View view, StringBuilder out) {
        // An invisible or GONE view hides its whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so blank labels add no "||".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('|').append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
