package com.ixnevel.torvenor;

public final class StyleableIds {
	/**
	 * One attribute id, kept as an array for styled-attribute lookups.
	 */
	public static final int[] attrIds = new int[]{2130969032};

	/**
	 * The player control view's layout attribute. Debian's aapt always gives attributes the type
	 * 0x01, so this attribute's id is R's rather than the one attrIds holds.
	 */
	public static final int[] CONTROL_VIEW = new int[]{com.torvenor.androidtv.R.attr.controller_layout};
}
