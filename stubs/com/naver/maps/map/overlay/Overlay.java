package com.naver.maps.map.overlay;

import com.naver.maps.map.NaverMap;

/**
 * Stand-in for com.naver.maps.map.overlay.Overlay (Naver Map SDK): something shown on a map. The
 * map draws nothing, so a tap is made by {@link #performClick()}.
 */
public abstract class Overlay {

    public interface OnClickListener {
        boolean onClick(Overlay overlay);
    }

    private NaverMap map;
    private boolean visible = true;
    private OnClickListener onClickListener;

    public NaverMap getMap() {
        return map;
    }

    public void setMap(NaverMap map) {
        if (this.map != null) {
            this.map.getOverlays().remove(this);
        }
        this.map = map;
        if (map != null) {
            map.getOverlays().add(this);
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Stand-in only: what a tap on the overlay does.
     *
     * @return whether the click listener consumed the tap
     */
    public boolean performClick() {
        return onClickListener != null && onClickListener.onClick(this);
    }
}
