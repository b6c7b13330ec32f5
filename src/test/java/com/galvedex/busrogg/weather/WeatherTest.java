/*
 * Tests the weather tab, page 4 of the main ViewPager, which shows air quality grades and a
 * forecast list read from a JSON database file whose path comes from a system property. Before
 * each test the file is overwritten from the seed copy, so writes made by one test never reach the
 * next. A full app start finds the stored nodes old, fetches them, writes them back and shows
 * them. Opening the main screen directly shows the stored nodes unchanged. The grading test writes
 * air values into preferences and broadcasts a refresh that redraws the card.
 */
package com.galvedex.busrogg.weather;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvedex.busrogg.AppDriver;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.activity.BSRMainActivity;
import com.galvedex.busrogg.binding.FragmentWeatherBinding;
import com.galvedex.busrogg.binding.IncludeAirInfoBinding;
import com.galvedex.busrogg.fragment.WeatherFragment;
import com.galvedex.busrogg.util.PrefsHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Path database = Paths.get(System.getProperty("busrogg.firebase.database"));

    /** The stand-in database as the build made it: its air and weather nodes were checked at 2024010109. */
    @Before
    public void restoreDatabase() throws Exception {
        // REPLACE_EXISTING is needed because the file already exists once any test has run.
        // Without it, Files.copy throws FileAlreadyExistsException.
        Files.copy(Paths.get("stubs/data/firebase-database.json"), database, StandardCopyOption.REPLACE_EXISTING);
    }

    @Test
    public void staleNodesAreFetchedWrittenBackAndShown() throws Exception {
        FragmentWeatherBinding tab = weatherTab((BSRMainActivity) AppDriver.startApp());

        // The file is read back to prove that the fetched nodes were written, not only shown.
        JsonObject stored = JsonParser.parseString(new String(Files.readAllBytes(database), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("2026-12-15 08:00", stored.getAsJsonObject("air").get("dataTime").getAsString());
        // The forecast node is a JSON string that holds a JSON object, so it is parsed twice. Its
        // list has 40 entries, the same count the tab shows.
        assertEquals(40, JsonParser.parseString(stored.getAsJsonObject("weather").get("forecast").getAsString())
                .getAsJsonObject().getAsJsonArray("list").size());

        assertEquals("2026-12-15 08:00 현재 / 제공 한국환경공단", tab.airInfo.dataTimeText.getText().toString());
        assertAir(tab.airInfo, "보통", "보통", "좋음", 0xFFC8E6C9);
        assertEquals(40, tab.weatherList.getAdapter().getItemCount());
        assertRow(tab.weatherList, "맑음", "-0.2", "풍속 : 1.2㎧", "습도 : 55%", "기압 : 1019hPa");
    }

    @Test
    public void withAutomaticTimeOffTheStoredNodesAreShownHoweverOld() throws Exception {
        FragmentWeatherBinding tab = weatherTab(AppDriver.open(BSRMainActivity.class, new Intent()));

        assertEquals("2024-01-01 09:00 현재 / 제공 한국환경공단", tab.airInfo.dataTimeText.getText().toString());
        assertAir(tab.airInfo, "보통", "보통", "좋음", 0xFFC8E6C9);
        // The stored node has only 5 forecast rows, against 40 after a fetch.
        assertEquals(5, tab.weatherList.getAdapter().getItemCount());
        assertRow(tab.weatherList, "맑음", "-0.5", "풍속 : 2.1㎧", "습도 : 58%", "기압 : 1026hPa");
    }

    @Test
    public void eachValueGetsItsGradeAndTheCardTheWorstOne() throws Exception {
        FragmentWeatherBinding tab = weatherTab(AppDriver.open(BSRMainActivity.class, new Intent()));
        // Each case gives the raw pm10, pm25 and o3 values, the three expected grade texts and the
        // card colour. The boundaries are pm10 30→좋음, 31→보통, 150→나쁨, 151→매우나쁨; pm25 15→좋음, 16→보통,
        // 35→보통, 36→나쁨; and o3 0.03→좋음, 0.031→보통, 0.09→보통, 0.151→매우나쁨. The card takes the worst
        // grade, and 오류 outranks 보통.
        Object[][] cases = {
                {"151", "35", "\"0.03\"", "매우나쁨", "보통", "좋음", 0xFFFFCDD2},
                {"150", "36", "\"0.09\"", "나쁨", "나쁨", "보통", 0xFFFFE0B2},
                {"80", "75", "\"0.151\"", "보통", "나쁨", "매우나쁨", 0xFFFFCDD2},
                {"\"0\"", "15", "\"0.031\"", "오류", "좋음", "보통", 0xFFE0E0E0},
                {"30", "1", "\"0.001\"", "좋음", "좋음", "좋음", 0xFFBBDEFB},
                {"31", "16", "\"0.001\"", "보통", "보통", "좋음", 0xFFC8E6C9},
        };
        for (Object[] c : cases) {
            // Values are spliced in raw, so quoted entries arrive as JSON strings and unquoted
            // ones as numbers. The string "0" for pm10 is graded 오류.
            new PrefsHelper(app).putStringPref("air_info", "{\"checkTime\":\"2026121508\",\"dataTime\":\"2026-12-15 08:00\",\"pm10\":"
                    + c[0] + ",\"pm25\":" + c[1] + ",\"o3\":" + c[2] + "}");
            // The action string must match the one the tab listens for, character for character,
            // or the card is not redrawn.
            app.sendBroadcast(new Intent("com.galvedex.busroggaction_refresh_air_info"));
            AppDriver.run(1000, 200);
            assertAir(tab.airInfo, (String) c[3], (String) c[4], (String) c[5], (int) c[6]);
        }
    }

    private static FragmentWeatherBinding weatherTab(BSRMainActivity main) throws Exception {
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(4);
        AppDriver.run(10000, 1500);
        // The scan fails with AssertionError if the tab's fragment was never created.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WeatherFragment) {
                // The fragment's root view carries its data binding, so getBinding returns the
                // binding the fragment filled.
                return DataBindingUtil.getBinding(f.getView());
            }
        }
        throw new AssertionError("no weather tab");
    }

    private static void assertAir(IncludeAirInfoBinding air, String pm10, String pm25, String o3, int card) {
        assertEquals(pm10, air.pm10Text.getText().toString());
        assertEquals(pm25, air.pm25Text.getText().toString());
        assertEquals(o3, air.o3Text.getText().toString());
        // Colours are compared as hex strings so that a mismatch prints readably. The background
        // must be a ColorDrawable or the cast throws.
        assertEquals(Integer.toHexString(card), Integer.toHexString(((ColorDrawable) air.airContainer.getBackground()).getColor()));
    }

    private static void assertRow(RecyclerView list, String... texts) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
        // position 0 must be on screen.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        int[] ids = {R.id.tv_desc, R.id.tv_temp, R.id.tv_wind_speed, R.id.tv_humidity, R.id.tv_pressure};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], ((TextView) row.itemView.findViewById(ids[i])).getText().toString());
        }
    }
}
