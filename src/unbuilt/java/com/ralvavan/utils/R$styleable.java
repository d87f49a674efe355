/*
 * Holds two int arrays, each with matching index constants. Each index constant is a position in
 * the array whose name it starts with.
 */
package com.ralvavan.utils;

public abstract class R$styleable {
	public static final int[] AsyncImageView = { 2130968624, 2130968630, 2130968636 };
	public static final int AsyncImageView_adInDensity = 0;
	public static final int AsyncImageView_afDefaultSrc = 1;
	/**
	 * Index 2 picks the third and last of AsyncImageView's three entries. PageIndicator's five
	 * entries take indices 0 to 4.
	 */
	public static final int AsyncImageView_afUrl = 2;
	public static final int[] PageIndicator = { 2130968631, 2130968632, 2130968633, 2130968634, 2130968635 };
	public static final int PageIndicator_afDotCount = 0;
	public static final int PageIndicator_afDotImage = 1;
	public static final int PageIndicator_afDotSpacing = 2;
	public static final int PageIndicator_afDotType = 3;
	public static final int PageIndicator_afOrientation = 4;
}
