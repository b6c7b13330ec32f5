/*
 * Shows the subway lines listed in the bundled asset subway.json and a button for nearby subway
 * stations. Each time the view is created, the asset is read as UTF-8, its "subway" array is
 * mapped element by element with Gson into SubwayLineInfo objects, and the list is handed to
 * SubwayLineAdapter. The button first checks location permission, then the stored "location_use"
 * preference, and only with both opens BSRSubwayNearbyActivity.
 */
package com.galvedex.busrogg.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.galvedex.busrogg.CommonAppMgr;
import com.galvedex.busrogg.R;
import com.galvedex.busrogg.activity.BSRMainActivity;
import com.galvedex.busrogg.activity.BSRSubwayNearbyActivity;
import com.galvedex.busrogg.adapter.SubwayLineAdapter;
import com.galvedex.busrogg.binding.SubwayListBinding;
import com.galvedex.busrogg.model.subway.SubwayLineInfo;
import com.galvedex.busrogg.util.PrefsHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 파일명 : SubwayListFragment.java
 * 설명   : 지하철 정보화면
 */
public class SubwayListFragment extends androidx.fragment.app.Fragment implements View.OnClickListener {

    private View rootView;

    private SubwayListBinding binding;

    private CommonAppMgr appMgr;
    /**
     * Created in onViewCreated and read in onClick for the location consent flag.
     */
    private PrefsHelper preferences;

    /**
     * One Gson instance is reused for every line conversion.
     */
    private Gson gson = new Gson();

    /**
     * setupSubwayList clears this list before filling it, so a recreated view lists each line once.
     */
    private ArrayList<SubwayLineInfo> lines = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_subway, container, false);
        rootView = binding.getRoot();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        appMgr = (CommonAppMgr) getActivity().getApplicationContext();
        preferences = new PrefsHelper(getActivity());

        setupSubwayList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 지하철호선별 정보
     */
    private void setupSubwayList() {

        binding.aroundSubwayButton.setOnClickListener(this);

        binding.subwayLineList.setFocusable(false);
        // The list is made non-focusable and focus is given to focusHolder.
        binding.focusHolder.requestFocus();

        String jsonString = readAsset("subway.json");
        JsonParser parser = new JsonParser();
        // The asset must hold a top-level object whose "subway" member is an array of line
        // objects.
        JsonArray subway_lines = parser.parse(jsonString).getAsJsonObject().get("subway").getAsJsonArray();

        int count = subway_lines.size();
        lines.clear();
        for (int i = 0; i < count; i++) {
            // Each array element is converted on its own, so SubwayLineInfo's fields must match
            // that element's keys.
            SubwayLineInfo subway_line_info = gson.fromJson(subway_lines.get(i), SubwayLineInfo.class);
            lines.add(subway_line_info);
        }

        // A new adapter is created over the shared lines list on every view creation.
        SubwayLineAdapter adapter = new SubwayLineAdapter(getActivity(), lines);
        binding.subwayLineList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.subwayLineList.setAdapter(adapter);
    }

    /**
     * 파일로 부터 문자열 읽기
     */
    private String readAsset(String file_name) {
        String json_string = null;
        try {
            InputStream is = getActivity().getAssets().open(file_name);

            // The buffer is sized from available() and filled by a single read, then decoded as
            // UTF-8.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json_string = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            // Returns null when the asset cannot be opened or read.
            return null;
        }
        return json_string;
    }


    private BSRMainActivity getMainActivity() {
        return (BSRMainActivity) getActivity();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_around_subway) {
            // Without location permission the main activity is asked to request it, and nothing
            // else happens.
            if (appMgr.isLocationPermissionDenied()) {
                getMainActivity().requestLocationPermission();
            } else {
                // Consent is stored under "location_use" and defaults to false, so the first use
                // shows the consent dialog instead.
                if (preferences.getBooleanPref("location_use", false)) {
                    Intent intent = new Intent(getActivity(), BSRSubwayNearbyActivity.class);
                    // The nearby screen is opened with call_type 100.
                    intent.putExtra("call_type", 100);
                    startActivity(intent);
                } else {
                    getMainActivity().showLocationConsentDialog(3);
                }
            }
        }
    }
}
