/*
 * Describes a reader font in one of two forms: a CSS value with a system Typeface, or a custom
 * font given by four file names for regular, bold, italic and bold-italic faces. The custom form
 * sets customFont, and its faces are read through the file-name getters; in the CSS form those
 * getters return null. isPublisherDefault and isOpenDyslexic classify a spec by its CSS value and
 * its regular file name.
 */
package com.mirivio.android.util;

import android.graphics.Typeface;
import android.text.TextUtils;

public class FontSpec {
    private String cssValue;
    private Typeface typeface;
    private boolean customFont;
    private String fileName;
    private String fileNameBold;
    private String fileNameItalic;
    private String fileNameBoldItalic;

    public FontSpec(String cssValue, Typeface typeface) {
        this.cssValue = cssValue;
        this.typeface = typeface;
    }

    public FontSpec(String fileName, String fileNameBold, String fileNameItalic, String fileNameBoldItalic) {
        // The regular file name also becomes the CSS value, so getCSSValue returns it for custom
        // fonts, and the typeface is Typeface.SERIF.
        this(fileName, Typeface.SERIF);
        this.customFont = true;
        this.fileName = fileName;
        this.fileNameBold = fileNameBold;
        this.fileNameItalic = fileNameItalic;
        this.fileNameBoldItalic = fileNameBoldItalic;
    }

    public String getCSSValue() {
        return cssValue;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public boolean isCustomFont() {
        return this.customFont;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getFileNameBold() {
        return this.fileNameBold;
    }

    public String getFileNameItalic() {
        return this.fileNameItalic;
    }

    public String getFileNameBoldItalic() {
        return this.fileNameBoldItalic;
    }

    public boolean isPublisherDefault() {
        return TextUtils.equals(this.cssValue, "publisher-default");
    }

    public boolean isOpenDyslexic() {
        // Matches "dyslexic" in any case; a spec built with the two-argument constructor has no
        // file name and gives false.
        return this.fileName != null && this.fileName.toLowerCase().contains("dyslexic");
    }
}
