/*
 * Kinds of image, each with a string form: Cover and TabOrTOC read theirs from app string
 * resources, and the others use their constant names. getValue maps a string back to the first
 * kind that matches, or null when none does.
 */
package com.mirivio.android.util;

import android.content.Context;

import com.mirivio.android.Application;

public enum ImageType {
	Cover,
	TabOrTOC,
	Avatar,
	Default;

	public String getImageTypeString() {
		String value;
		switch (this) {
		case Cover:
			value = getImageType(2131691194);
			break;
		case TabOrTOC:
			value = getImageType(2131691199);
			break;
		default:
			value = name();
		}
		return value;
	}
	
	private String getImageType(int stringId) {
		String value;
		Context context = Application.getContext();
		value = context.getString(stringId);
		return value;
	}
	
	public static ImageType getValue(String value) {
		for (ImageType type : ImageType.values()) {
			if (type.getImageTypeString().equals(value)) {
				return type;
			}
		}
		return null;
	}
}
