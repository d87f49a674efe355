/*
 * Builds CSS text, and a settings fragment that embeds it, to restyle book content from the
 * reader's font, size and night-mode settings, read through the application component's
 * SettingsHelper. Each builder starts from template strings holding placeholder words and swaps
 * them with String.replaceAll, so the placeholders are filled in a fixed order. A custom font
 * becomes four @font-face rules sharing the family name 'custom', one each for the regular, bold,
 * italic and bold-italic files. getFontFamilyStringForUrSettings reuses getFontFamilyCSSOverride
 * to put that CSS into a list of named font families. Every method is static and the class keeps
 * no state.
 */
package com.mirivio.android.reading;

import com.mirivio.android.Application;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.reading.server.ContentManager;
import com.mirivio.android.util.FontCategory;
import com.mirivio.android.util.FontSpec;

/**
 * It is declared abstract with only static members, so callers never create an instance.
 */
public abstract class CSSOverride {
    /**
     * Returns two !important rules: ruby text (rt) inherits its parent's font size, and elements
     * of the named span class inherit -webkit-text-combine.
     */
    public static String getCommonCSSOverride() {
        String cssOverride = "";
        cssOverride += " rt * { font-size: inherit !important; }";
        cssOverride += " .koboSpan { -webkit-text-combine: inherit !important; }";
        return cssOverride;
    }

    /**
     * Returns a suitable background colour.
     *
     * @return background color
     */
    public static String backgroundColor() {
        // Night mode gives black and any other state gives white, the same choice getCSSOverride
        // makes when its backgroundColor argument is null.
        return Application.getAppComponent().settingsHelper().isNightModeOn() ? "#000000" : "#FFFFFF";
    }

    /**
     * Returns only a font-family rule for every element. It returns an empty string when the
     * category's font is the publisher default, which leaves the book's own fonts in place.
     */
    public static String getFontFamilyCSSOverride(FontCategory category) {

        FontSpec fs = Application.getAppComponent().settingsHelper().getFontFamily(category).getFontSpec();
        String cssStr;

        if (!fs.isPublisherDefault()) {
            if (fs.isCustomFont()) {
                String fontCSS = "@font-face {font-family: 'custom'; src: url('#LOCATION#fonts/CUSTOMFONTFAMILYFILE');}";
                // Each placeholder is filled right after its rule is appended, so replaceAll only
                // meets the newest CUSTOMFONTFAMILYFILE; appending all four rules first would give
                // every rule the regular file.
                fontCSS = fontCSS.replaceAll("CUSTOMFONTFAMILYFILE", fs.getFileName());
                fontCSS += "@font-face {font-family: 'custom'; src: url('#LOCATION#fonts/CUSTOMFONTFAMILYFILE'); font-weight: bold;}";
                fontCSS = fontCSS.replaceAll("CUSTOMFONTFAMILYFILE", fs.getFileNameBold());
                fontCSS += "@font-face {font-family: 'custom'; src: url('#LOCATION#fonts/CUSTOMFONTFAMILYFILE'); font-style: italic;}";
                fontCSS = fontCSS.replaceAll("CUSTOMFONTFAMILYFILE", fs.getFileNameItalic());
                fontCSS += "@font-face {font-family: 'custom'; src: url('#LOCATION#fonts/CUSTOMFONTFAMILYFILE'); font-weight: bold; font-style: italic;}";
                fontCSS = fontCSS.replaceAll("CUSTOMFONTFAMILYFILE", fs.getFileNameBoldItalic());
                cssStr = "* {font-family: 'FONTFAMILY' !important;} ";
                // The @font-face rules go before the universal rule, and all four share the family
                // 'custom', so the renderer picks the bold or italic file by weight and style.
                cssStr = fontCSS + cssStr.replaceAll("FONTFAMILY", "custom");
                // #LOCATION# is resolved last, across all four rules at once, and always to the
                // ContentManager asset prefix.
                cssStr = cssStr.replaceAll("#LOCATION#", ContentManager.INSTANCE.getAssetURLPrefix());
            } else {
                cssStr = "* {font-family: 'FONTFAMILY' !important;} ";
                // For a built-in font whose getCSSValue() is serif, this gives "* {font-family:
                // 'serif' !important;} ".
                cssStr = cssStr.replaceAll("FONTFAMILY", fs.getCSSValue());
            }
        } else {
            cssStr = "";
        }

        return cssStr;
    }


    /**
     * Takes the colours and font family from the settings by passing nulls, and the size from the
     * category's font size; overridePub is false, so the unit is pt.
     */
    public static String getCSSOverride(FontCategory category) {
        return getCSSOverride(null, null, category, null, Application.getAppComponent().settingsHelper().getFontSize(category), false);
    }

    /**
     * Builds colour, background, size and font rules for body, p, div and span. A null colour or
     * fontSpec is filled from the settings, while fontSize and the unit chosen by overridePub
     * always come from the caller.
     */
    public static String getCSSOverride(String textColor, String backgroundColor, FontCategory category, FontSpec fontSpec, int fontSize, boolean overridePub) {
        SettingsHelper settingsHelper = Application.getAppComponent().settingsHelper();

        if (backgroundColor == null) {
            backgroundColor = settingsHelper.isNightModeOn() ? "#000000" : "#FFFFFF";
        }

        if (textColor == null) {
            // The text colour is the inverse of the default background, so night mode gives
            // #FFFFFF text on #000000.
            textColor = settingsHelper.isNightModeOn() ? "#FFFFFF" : "#000000";
        }

        if (fontSpec == null) {
            fontSpec = settingsHelper.getFontFamily(category).getFontSpec();
        }

        // Both template rules carry TEXTCOLOR, so the text colour is set on body twice as well as
        // on p, div and span.
        String cssStr = "body, p, div, span { color: TEXTCOLOR !important; font-family: 'FONTFAMILY' !important;}";
        cssStr += " body { color: TEXTCOLOR !important;  background-color: BACKGROUNDCOLOUR !important;  font-size:FONTSIZEFONTUNIT !important; } ";
        // FONTSIZE is replaced before FONTUNIT because both sit in the single token
        // FONTSIZEFONTUNIT. For example, fontSize 18 with overridePub true becomes 18FONTUNIT and
        // then font-size:18px.
        cssStr = cssStr.replaceAll("FONTSIZE", String.valueOf(fontSize));
        cssStr = cssStr.replaceAll("FONTUNIT", overridePub ? "px" : "pt");

        // The custom-font check comes before the publisher-default check, so a spec that reports
        // both takes the custom branch.
        if (fontSpec.isCustomFont()) {
            // OpenDyslexic is loaded from the app's bundled android_asset folder; other custom
            // fonts come from the ContentManager asset prefix.
            String assetLocation = fontSpec.isOpenDyslexic() ? "file:///android_asset/" : ContentManager.INSTANCE.getAssetURLPrefix();
            String fontCSS = "@font-face {font-family: 'custom'; src: url('#LOCATION#fonts/CUSTOMFONTFAMILYFILE');}";
            fontCSS = fontCSS.replaceAll("CUSTOMFONTFAMILYFILE", fontSpec.getFileName());
            fontCSS += "@font-face {font-family: 'custom'; src: url('#LOCATION#fonts/CUSTOMFONTFAMILYFILE'); font-weight: bold;}";
            fontCSS = fontCSS.replaceAll("CUSTOMFONTFAMILYFILE", fontSpec.getFileNameBold());
            fontCSS += "@font-face {font-family: 'custom'; src: url('#LOCATION#fonts/CUSTOMFONTFAMILYFILE'); font-style: italic;}";
            fontCSS = fontCSS.replaceAll("CUSTOMFONTFAMILYFILE", fontSpec.getFileNameItalic());
            fontCSS += "@font-face {font-family: 'custom'; src: url('#LOCATION#fonts/CUSTOMFONTFAMILYFILE'); font-weight: bold; font-style: italic;}";
            fontCSS = fontCSS.replaceAll("CUSTOMFONTFAMILYFILE", fontSpec.getFileNameBoldItalic());
            // The @font-face rules are put in front, so the 'custom' family is defined before the
            // body rule uses it.
            cssStr = fontCSS + cssStr.replaceAll("FONTFAMILY", "custom");
            cssStr = cssStr.replaceAll("#LOCATION#", assetLocation);
        } else if (fontSpec.isPublisherDefault()) {
            // A plain replace removes the whole font-family declaration, so the first rule becomes
            // "body, p, div, span { color: TEXTCOLOR !important; }".
            cssStr = cssStr.replace("font-family: 'FONTFAMILY' !important;", "");
        } else {
            cssStr = cssStr.replaceAll("FONTFAMILY", fontSpec.getCSSValue());
        }

        // The colours are filled last, after the font branches, so one substitution serves all
        // three branches and both TEXTCOLOR occurrences get the same value.
        cssStr = cssStr.replaceAll("TEXTCOLOR", textColor);
        return cssStr.replaceAll("BACKGROUNDCOLOUR", backgroundColor);
    }

    //For the Ur settings
    public static String getFontFamilyStringForUrSettings(FontCategory category, String languageCode) {

        // Returns "registerFontFamilyList": [ entries of name and css ], "fontFamily": {"name":
        // ...}, where each css value holds @font-face or font-family rules. languageCode must not
        // be null, because equals is called on it. Custom fonts are named 'custom' to match the
        // family in their @font-face rules; other fonts use their CSS value.
        FontSpec fs = Application.getAppComponent().settingsHelper().getFontFamily(category).getFontSpec();
        String fontFamilyName;
        if (fs.isCustomFont()) {
            fontFamilyName = "custom";
        } else {
            fontFamilyName = fs.getCSSValue();
        }

        // The list is opened here and closed at the end. A ja or zh-TW font that matches no case
        // below leaves it empty, giving "registerFontFamilyList": [].
        String fontFamilies = "\"registerFontFamilyList\": [";
        if (languageCode.equals("ja")) {

            // For Japanese, sans-serif and serif each register one bundled face and rename the
            // selected family to that face.
            if (fs.getCSSValue().equals("sans-serif")) {
                String fontFace = "@font-face {font-family: 'UDKakugo'; src: url('" + ContentManager.INSTANCE.getAssetURLPrefix() + "KoboFontUDKakugo.ttf') format('truetype');}";
                fontFamilies = "\"registerFontFamilyList\": [{ \"name\":\"" + "UDKakugo" + "\", \"css\":\"" + fontFace + "\"}";
                fontFamilyName = "UDKakugo";
            } else if (fs.getCSSValue().equals("serif")) {
                String fontFace = "@font-face {font-family: 'TsukuMin'; src: url('" + ContentManager.INSTANCE.getAssetURLPrefix() + "KoboFontTsukuMin.ttf') format('truetype');}";
                fontFamilies = "\"registerFontFamilyList\": [{ \"name\":\"" + "TsukuMin" + "\", \"css\":\"" + fontFace + "\"}";
                fontFamilyName = "TsukuMin";
            } else if (fs.getCSSValue().equals("publisher-default")) {
                String fontFace = "@font-face {font-family: 'UDKakugo'; src: url('" + ContentManager.INSTANCE.getAssetURLPrefix() + "KoboFontUDKakugo.ttf') format('truetype');}";
                fontFamilies = "\"registerFontFamilyList\": [{ \"name\":\"" + "UDKakugo" + "\", \"css\":\"" + fontFace + "\"},";
                fontFace = "@font-face {font-family: 'TsukuMin'; src: url('" + ContentManager.INSTANCE.getAssetURLPrefix() + "KoboFontTsukuMin.ttf') format('truetype');}";
                fontFamilies += "{ \"name\":\"" + "TsukuMin" + "\", \"css\":\"" + fontFace + "\"}";

            }

        } else if (languageCode.equals("zh-TW")) {

            // zh-TW follows the same pattern with three faces, serif-song adding a third option;
            // the publisher default registers all three.
            if (fs.getCSSValue().equals("sans-serif")) {
                String fontFace = "@font-face {font-family: 'SansSerifHei'; src: url('" + ContentManager.INSTANCE.getAssetURLPrefix() + "KoboFontSansSerifHei.ttf') format('truetype');}";
                fontFamilies = "\"registerFontFamilyList\": [{ \"name\":\"" + "SansSerifHei" + "\", \"css\":\"" + fontFace + "\"}";
                fontFamilyName = "SansSerifHei";
            } else if (fs.getCSSValue().equals("serif")) {
                String fontFace = "@font-face {font-family: 'SerifMing'; src: url('" + ContentManager.INSTANCE.getAssetURLPrefix() + "KoboFontSerifMing.ttf') format('truetype');}";
                fontFamilies = "\"registerFontFamilyList\": [{ \"name\":\"" + "SerifMing" + "\", \"css\":\"" + fontFace + "\"}";
                fontFamilyName = "SerifMing";
            } else if (fs.getCSSValue().equals("serif-song")) {
                String fontFace = "@font-face {font-family: 'SerifSong'; src: url('" + ContentManager.INSTANCE.getAssetURLPrefix() + "KoboFontSerifSong.ttf') format('truetype');}";
                fontFamilies = "\"registerFontFamilyList\": [{ \"name\":\"" + "SerifSong" + "\", \"css\":\"" + fontFace + "\"}";
                fontFamilyName = "SerifSong";
            } else if (fs.getCSSValue().equals("publisher-default")) {
                String fontFace = "@font-face {font-family: 'SansSerifHei'; src: url('" + ContentManager.INSTANCE.getAssetURLPrefix() + "KoboFontSansSerifHei.ttf') format('truetype');}";
                fontFamilies = "\"registerFontFamilyList\": [{ \"name\":\"" + "SansSerifHei" + "\", \"css\":\"" + fontFace + "\"},";
                fontFace = "@font-face {font-family: 'SerifMing'; src: url('" + ContentManager.INSTANCE.getAssetURLPrefix() + "KoboFontSerifMing.ttf') format('truetype');}";
                fontFamilies += "{ \"name\":\"" + "SerifMing" + "\", \"css\":\"" + fontFace + "\"},";
                fontFace = "@font-face {font-family: 'SerifSong'; src: url('" + ContentManager.INSTANCE.getAssetURLPrefix() + "KoboFontSerifSong.ttf') format('truetype');}";
                fontFamilies += "{ \"name\":\"" + "SerifSong" + "\", \"css\":\"" + fontFace + "\"}";
            }
        } else {
            // Other languages register the selected family with CSS from getFontFamilyCSSOverride,
            // which is empty for the publisher default. The trailing comma separates this entry
            // from the OpenDyslexic entry that is always added after it.
            fontFamilies += "{ \"name\":\"" + fontFamilyName + "\", \"css\":\"" + getFontFamilyCSSOverride(category) + "\"}, ";
            // and Open Dyslexic font
            FontSpec fontSpec = new FontSpec("OpenDyslexic-Regular.woff", "OpenDyslexic-Bold.woff", "OpenDyslexic-Italic.woff", "OpenDyslexic-BoldItalic.woff");
            // This is the same four-face template used for custom fonts, filled with the
            // OpenDyslexic files, so that font is offered whichever font is selected.
            String megaFontCSSStr = "@font-face {font-family: 'custom'; src: url('#LOCATION#fonts/CUSTOMFONTFAMILYFILE');}";
            megaFontCSSStr = megaFontCSSStr.replaceAll("CUSTOMFONTFAMILYFILE", fontSpec.getFileName());
            megaFontCSSStr += "@font-face {font-family: 'custom'; src: url('#LOCATION#fonts/CUSTOMFONTFAMILYFILE'); font-weight: bold;}";
            megaFontCSSStr = megaFontCSSStr.replaceAll("CUSTOMFONTFAMILYFILE", fontSpec.getFileNameBold());
            megaFontCSSStr += "@font-face {font-family: 'custom'; src: url('#LOCATION#fonts/CUSTOMFONTFAMILYFILE'); font-style: italic;}";
            megaFontCSSStr = megaFontCSSStr.replaceAll("CUSTOMFONTFAMILYFILE", fontSpec.getFileNameItalic());
            megaFontCSSStr += "@font-face {font-family: 'custom'; src: url('#LOCATION#fonts/CUSTOMFONTFAMILYFILE'); font-weight: bold; font-style: italic;}";
            megaFontCSSStr = megaFontCSSStr.replaceAll("CUSTOMFONTFAMILYFILE", fontSpec.getFileNameBoldItalic());

            String megaFontCSS = megaFontCSSStr.replaceAll("#LOCATION#", ContentManager.INSTANCE.getAssetURLPrefix());
            //We really want to replace all instance of custom with OpenDyslexic
            megaFontCSS = megaFontCSS.replaceAll("custom", "OpenDyslexic");
            fontFamilies += "{ \"name\":\"OpenDyslexic\", \"css\":\"" + megaFontCSS + "\"}";
        }

        // Closing the list and adding fontFamily gives, for ja with serif, a list holding the
        // TsukuMin face followed by ], "fontFamily": {"name":"TsukuMin"}.
        fontFamilies += "]";
        fontFamilies += ", \"fontFamily\": {\"name\":\"" + fontFamilyName + "\"}";
        return fontFamilies;

    }
}
