/*
 * Builds an image URL from a template that is fetched again on every call. It fills in the image
 * id, the width and height from the image type, a fixed quality of 90, and greyscale set to False.
 */
package com.mirivio.ui.image

import java.util.regex.Pattern

class GetImageURLUseCase(
    private val getImageURLTemplate: () -> String
) {
    operator fun invoke(imageId: String, imageType: ImageType): String {
        // Only the first match of each placeholder is replaced, and a missing placeholder is
        // skipped. For example, x/{ImageId}/{Width}/{Height}/{Quality}/{IsGreyscale} with id abc
        // becomes x/abc/width/height/90/False.
        return imageIdPattern.matcher(getImageURLTemplate()).replaceFirst(imageId)
            .let { imageWidthPattern.matcher(it).replaceFirst(imageType.width) }
            .let { imageHeightPattern.matcher(it).replaceFirst(imageType.height) }
            .let { imageQualityPattern.matcher(it).replaceFirst("90") }
            .let { imageGreyScalePattern.matcher(it).replaceFirst("False") }
    }

    private companion object {
        /**
         * LITERAL makes the braces match as plain text rather than as regex quantifier syntax.
         */
        private val imageIdPattern: Pattern = Pattern.compile("{ImageId}", Pattern.LITERAL)
        private val imageWidthPattern: Pattern = Pattern.compile("{Width}", Pattern.LITERAL)
        private val imageHeightPattern: Pattern = Pattern.compile("{Height}", Pattern.LITERAL)
        private val imageQualityPattern: Pattern = Pattern.compile("{Quality}", Pattern.LITERAL)
        private val imageGreyScalePattern: Pattern = Pattern.compile("{IsGreyscale}", Pattern.LITERAL)
    }
}
