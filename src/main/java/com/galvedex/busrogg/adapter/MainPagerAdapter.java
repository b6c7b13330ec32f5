package com.galvedex.busrogg.adapter;

import android.content.Context;

import java.util.ArrayList;

public class MainPagerAdapter extends b.j.a.m {

	private Context context;
	private ArrayList<b.j.a.d_2> fragments;
	/**
	 * Holds five titles. e(position) throws ArrayIndexOutOfBoundsException if fragments holds more
	 * than five pages, and the order must match fragments.
	 */
	private String[] tabTitles = new String[] {"즐겨찾기", "검색", "내 주변", "지하철", "날씨"};

	public MainPagerAdapter(Context ctx, b.j.a.i fm, ArrayList<b.j.a.d_2> fragments) {
		super(fm);
		context = ctx;
		this.fragments = fragments;
	}

	// page count
	@Override
	public int c() {
		return fragments.size();
	}

	// page title
	@Override
	public CharSequence e(int position) {
		return tabTitles[position];
	}

	// page fragment
	@Override
	public b.j.a.d_2 p(int position) {
		return fragments.get(position);
	}
}
