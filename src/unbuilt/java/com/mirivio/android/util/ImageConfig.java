/*
 * Identifies an image by id and type, with an optional direct URL, and builds the URL to request
 * it. A direct URL is used as it is. Without one, the request goes to the configured image
 * handler, with the id as a query parameter and the type added for non-default types.
 */
package com.mirivio.android.util;

import android.text.TextUtils;

import com.mirivio.android.config.Configuration;

public class ImageConfig {

    private String imageId;
    private ImageType type;
	private String url;

    public ImageConfig(String imageId, ImageType type) {
        this.imageId = imageId;
        this.type = type;
    }

    public ImageConfig(String imageId, ImageType type, String url) {
        this.imageId = imageId;
        this.type = type;
        this.url = url;
    }

    public ImageConfig(ImageType type, String url) {
        // The id is derived from the URL by ImageHelper, and the URL is kept too.
        this(ImageHelper.INSTANCE.generateImageIdFromUri(url), type, url);
    }

    public String getImageId() {
        return imageId;
    }

    public ImageType getType() {
        return type;
    }

    public boolean shouldGetRemoteImage() {
        // ImageId-s starting with "S-" are not fetched remotely
        return !imageId.startsWith("S-");
    }


    public boolean hasURL() {
        return !TextUtils.isEmpty(url);
    }

    public String getRawURL() {
        return url;
    }


    public String getImageRequestURL(Configuration config) {
        String path;
        if (hasURL()) {
            path = url;
        } else {
            String paramName = "ImageID";
            String paramValue = imageId;
            // Ids with this fixed prefix are sent as ContentID with the prefix removed; all other
            // ids go as ImageID.
            if (paramValue != null && paramValue.startsWith("AAAAAAAAAAAAAAAAAAAAAA")) {
                paramName = "ContentID";
                // remove the prefix, the server expects contentIDs
                paramValue = paramValue.replace("AAAAAAAAAAAAAAAAAAAAAA", "");
            }
            // For example, id "x1" with a null or Default type gives the handler URL followed by
            // "?ImageID=x1".
            path = config.getImageHandlerUrl() + "?" + paramName + "=" + paramValue + addTypeInfo();
        }
        return path;
    }

    public String addTypeInfo() {
        return (type == null || type == ImageType.Default) ? "" : ("&Type=" + type.getImageTypeString());
    }

}
