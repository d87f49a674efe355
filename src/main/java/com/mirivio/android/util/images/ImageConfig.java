/*
 * Builds the request URL for one image, either from an explicit URL or from the image URL template
 * that the UrlConfigurationProvider supplies. An explicit non-empty URL always wins. Otherwise the
 * placeholders in the template are filled from the image id, the width and height that the
 * ImageType resolves to, and fixed quality and greyscale values. The template is read on each
 * call, so a changed configuration affects later URLs.
 */
package com.mirivio.android.util.images;

import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;
import com.mirivio.android.util.StringUtil;

import java.util.regex.Pattern;

public class ImageConfig {
    private final String mImageId;
    private final ImageType mType;
    private final UrlConfigurationProvider mUrlConfigurationProvider;
    /**
     * Set only by the four-argument constructor. It stays null when the three-argument one is
     * used, which sends getImageRequestURL to the template path.
     */
    private String mUrl;

    /**
     * LITERAL makes the braces plain text instead of regex quantifier syntax, so each pattern
     * matches exactly its placeholder token.
     */
    private static final Pattern IMAGE_ID_PATTERN = Pattern.compile("{ImageId}", Pattern.LITERAL);
    private static final Pattern IMAGE_WIDTH_PATTERN = Pattern.compile("{Width}", Pattern.LITERAL);
    private static final Pattern IMAGE_HEIGHT_PATTERN = Pattern.compile("{Height}", Pattern.LITERAL);
    private static final Pattern IMAGE_QUALITY_PATTERN = Pattern.compile("{Quality}", Pattern.LITERAL);
    private static final Pattern IMAGE_GREYSCALE_PATTERN = Pattern.compile("{IsGreyscale}", Pattern.LITERAL);

    ImageConfig(String imageId,
                ImageType type,
                UrlConfigurationProvider urlConfigurationProvider) {
        this.mImageId = imageId;
        this.mType = type;
        this.mUrlConfigurationProvider = urlConfigurationProvider;
    }

    ImageConfig(
            String imageId,
            ImageType type,
            String url,
            UrlConfigurationProvider urlConfigurationProvider
    ) {
        this.mImageId = imageId;
        this.mType = type;
        this.mUrl = url;
        this.mUrlConfigurationProvider = urlConfigurationProvider;
    }

    /**
     * @return the id of this image config as a string
     */
    public String getImageId() {
        return mImageId;
    }

    public ImageType getType() {
        return mType;
    }

    /** Image ids starting with "S-" (side-loaded content) have no remote image. */
    public boolean shouldGetRemoteImage() {
        return !mImageId.startsWith("S-");
    }

    /**
     * A null id gives an empty string rather than failing. A missing template gives an empty
     * string too, from fillUrlPlaceholders.
     */
    public String getImageRequestURL() {
        if (!StringUtil.isEmpty(mUrl)) {
            return mUrl;
        }
        if (mImageId != null) {
            return fillUrlPlaceholders(mImageId);
        } else {
            return "";
        }
    }

    private String fillUrlPlaceholders(String imageId) {
        String baseImageUrl = mUrlConfigurationProvider.getUrls().image_url_template;
        if (baseImageUrl == null) {
            return "";
        }
        // Each step replaces only the first occurrence of its token. The replacement strings
        // follow Matcher rules, where '$' and '\' have special meaning. Example: template
        // "img/{ImageId}?w={Width}&h={Height}&q={Quality}&g={IsGreyscale}" with id "ABC" and type
        // iPadBookCover gives "img/ABC?w=618&h=1024&q=90&g=False".
        baseImageUrl = IMAGE_ID_PATTERN.matcher(baseImageUrl).replaceFirst(imageId);
        // A type whose string matches no ImageResolutions name resolves to Default, which fills
        // width and height with empty strings.
        baseImageUrl = IMAGE_WIDTH_PATTERN.matcher(baseImageUrl).replaceFirst(mType.getWidthHeight().first);
        baseImageUrl = IMAGE_HEIGHT_PATTERN.matcher(baseImageUrl).replaceFirst(mType.getWidthHeight().second);
        baseImageUrl = IMAGE_QUALITY_PATTERN.matcher(baseImageUrl).replaceFirst("90");
        baseImageUrl = IMAGE_GREYSCALE_PATTERN.matcher(baseImageUrl).replaceFirst("False");
        return baseImageUrl;
    }
}
