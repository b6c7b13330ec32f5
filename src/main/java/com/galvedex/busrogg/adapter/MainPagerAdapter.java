package com.galvedex.busrogg.adapter;

import android.content.Context;

import java.util.ArrayList;

public class MainPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

	private Context context;
	private ArrayList<androidx.fragment.app.Fragment> fragments;
	/**
	 * Holds five titles. getPageTitle(position) throws ArrayIndexOutOfBoundsException if fragments holds more
	 * than five pages, and the order must match fragments.
	 */
	private String[] tabTitles = new String[] {"즐겨찾기", "검색", "내 주변", "지하철", "날씨"};

	public MainPagerAdapter(Context ctx, androidx.fragment.app.FragmentManager fm, ArrayList<androidx.fragment.app.Fragment> fragments) {
		super(fm);
		context = ctx;
		this.fragments = fragments;
	}

	// page count
	@Override
	public int getCount() {
		return fragments.size();
	}

	// page title
	@Override
	public CharSequence getPageTitle(int position) {
		return tabTitles[position];
	}

	// page fragment
	@Override
	public androidx.fragment.app.Fragment getItem(int position) {
		return fragments.get(position);
	}
}
