package com.naver.maps.map.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.naver.maps.map.NaverMap;

/**
 * Stand-in for com.naver.maps.map.widget.LocationButtonView (Naver Map SDK): the current-location
 * button, here a plain view bound to a map.
 */
public class LocationButtonView extends View {

    private NaverMap map;

    public LocationButtonView(Context context) {
        super(context);
    }

    public LocationButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMap(NaverMap map) {
        this.map = map;
    }
}
