package com.naver.maps.map.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.naver.maps.map.NaverMap;

/**
 * Stand-in for com.naver.maps.map.widget.CompassView (Naver Map SDK): the map's compass, here a
 * plain view bound to a map.
 */
public class CompassView extends View {

    private NaverMap map;

    public CompassView(Context context) {
        super(context);
    }

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMap(NaverMap map) {
        this.map = map;
    }
}
