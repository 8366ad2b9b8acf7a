package com.ixnevel.torvenor;

public final class StyleableIds {
	/**
	 * One attribute id, kept as an array for styled-attribute lookups.
	 */
	public static final int[] attrIds = new int[]{2130969032};
}
