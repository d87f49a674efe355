/*
 * Builds one horizontal strip bitmap from several images given as path strings, and splits a
 * semicolon-separated path string into a list. Each concatBitmaps variant makes two passes over
 * the same paths. The first pass reads only image bounds to size the strip. The second decodes
 * each image through the InputStreamFactory singleton, draws it at a running x offset and recycles
 * it. A PreviewConstraint, when given, picks which dimension is compared with its size to choose a
 * downsampling factor; the Point variant also subsamples each image against a resolution through
 * getScale.
 */
package com.ralvavan.dp.reader.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.Log;

import com.ralvavan.utils.Debug;
import com.ralvavan.utils.crypto.InputStreamFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;

/**
 * Helper pour les spread et leur génération
 * Génère des bitmaps à partir des images mises en spread
 * 
 */
public class SpreadHelper
{

    /**
     * Split une chaine en ArrayList<String>
     * 
     * @param splitedString
     *            la chaine à splitter
     * @return ArrayList résultat
     */
    public static List<String> splitString(String splitedString)
    {
        // Always returns a non-null list; a null input yields an empty list.
        List<String> result = new ArrayList<String>();

        if (splitedString != null)
        {
            // String.split keeps inner empty pieces but drops trailing ones, so "a;;b;" gives [a,
            // , b] in order.
            String[] allStrings = splitedString.split(";");

            for (int i = 0; i < allStrings.length; i++)
            {
                result.add(allStrings[i]);
            }
        }

        return result;
    }

    /**
     * Concat bitmaps par leur position
     * 
     * @param imagesFilePath
     *            liste des images à générer
     * @param previewConstraint specific preview constraint
     * @return un bitmap avec les bitmaps positionner selon leur x
     */
    public static Bitmap concatBitmaps(List<String> imagesFilePath, PreviewConstraint previewConstraint)
    {
        int finalWidth = 0;
        int finalHeight = 0;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels; the one
        // options object is reused for every path, so each decode overwrites the previous sizes
        // before they are read.
        options.inJustDecodeBounds = true;

        for (String imageFilePath : imagesFilePath)
        {
            InputStream stream = null;
            try
            {
                stream = InputStreamFactory.getInstance().createInputStream(imageFilePath);
                BitmapFactory.decodeStream(stream, null, options);
            }
            finally
            {
                IOUtils.closeQuietly(stream);
            }
            // The strip is the sum of all widths and as tall as the tallest image, e.g. 800x600
            // and 700x650 give 1500x650.
            finalWidth += options.outWidth;
            if (finalHeight < options.outHeight)
            {
                finalHeight = options.outHeight;
            }
        }
        if (Debug.LOGENABLED)
        {
            Log.v("concatBitmaps", finalWidth + "/" + finalHeight);
        }

        Bitmap localBitmap = null;
        float tmpScale = 1.0f;
        // Defaulting to the total width means an orientation matching none of the three constants
        // behaves like a width constraint.
        int imgSize = finalWidth;
        if (previewConstraint != null)
        {
            if (previewConstraint.orientation == PreviewConstraint.PREVIEW_CONSTRAINT_HEIGHT)
            {
                imgSize = finalHeight;
            }
            else if (previewConstraint.orientation == PreviewConstraint.PREVIEW_CONSTRAINT_WIDTH)
            {
                imgSize = finalWidth;
            }
            else if (previewConstraint.orientation == PreviewConstraint.PREVIEW_CONSTRAINT_WIDTH_AND_HEIGHT)
            {
                imgSize = Math.max(finalWidth, finalHeight);
            }
            // tmpScale is how many times the chosen dimension exceeds the target size, e.g. width
            // 2048 with size 512 gives 4; it is floored at 1 so the factor never means enlarging.
            tmpScale = imgSize * (1.0f / previewConstraint.size);
            if (tmpScale < 1)
            {
                tmpScale = 1;
            }
        }
        else
        {
            // Without a constraint tmpScale stays 1 and the strip keeps its full size.
            Log.w("SpreadHelper", "Preview constraint is null => can't scale preview!");
        }

        // An empty path list leaves both sizes at 0, so drawing is skipped and null is returned.
        if (finalWidth != 0 && finalHeight != 0)
        {
            int scale = 0;
            int powOf2 = 2;
            int lastPowOf2 = 1;
            if (tmpScale <= 1.0f)
            {
                scale = 1;
            }
            while (scale == 0)
            {
                if (tmpScale <= powOf2)
                {
                    scale = lastPowOf2;
                }
                else
                {
                    lastPowOf2 = powOf2;
                    powOf2 *= 2;
                }
            }
            // RGB_565 uses 16 bits per pixel with no alpha, half the memory of ARGB_8888;
            // transparency in the sources is lost.
            localBitmap = Bitmap.createBitmap(finalWidth / scale, finalHeight / scale, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas();
            canvas.setBitmap(localBitmap);
            Paint basicPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            int offsetX = 0;

            // Each path is reopened because the bounds pass consumed and closed its stream.
            for (String imageFilePath : imagesFilePath)
            {
                BitmapFactory.Options option = new BitmapFactory.Options();
                // Sampling each image by the same factor as the canvas keeps the drawn widths
                // consistent with the strip size.
                option.inSampleSize = scale;
                option.inJustDecodeBounds = false;
                option.inPreferredConfig = Bitmap.Config.RGB_565;
                InputStream stream = null;

                try
                {
                    stream = InputStreamFactory.getInstance().createInputStream(imageFilePath);
                    Bitmap bmp = BitmapFactory.decodeStream(stream, null, option);
                    // A path that fails to decode is skipped without advancing offsetX, so the
                    // next image takes its place and the right edge stays unpainted.
                    if (bmp != null)
                    {
                        // Images are top-aligned at y 0; a shorter one leaves the area below it
                        // unpainted.
                        canvas.drawBitmap(bmp, offsetX, 0, basicPaint);
                        offsetX += bmp.getWidth();
                        // Recycling frees each decoded image's pixels as soon as it has been
                        // copied onto the canvas.
                        bmp.recycle();
                    }
                }
                finally
                {
                    IOUtils.closeQuietly(stream);
                }
            }
            // With exactly set, the strip is rescaled so its constrained side equals size: a
            // 1024x768 strip with a width constraint of 512 gives preciseScale 0.5 and 512x384,
            // with +0.5f rounding to the nearest pixel.
            if (previewConstraint != null && previewConstraint.exactly)
            {
                // imgSize still holds the pre-sampling dimension chosen above, so comparing it
                // with finalHeight tells whether height was the constrained side; the sampled
                // bitmap's own size is then used.
                if (imgSize == finalHeight)
                {
                    imgSize = localBitmap.getHeight();
                }
                else
                {
                    imgSize = localBitmap.getWidth();
                }
                float preciseScale = previewConstraint.size * 1.0f / imgSize;
                int dstWidth = (int) (localBitmap.getWidth() * preciseScale + 0.5f);
                int dstHeight = (int) (localBitmap.getHeight() * preciseScale + 0.5f);

                // The intermediate strip is recycled only after createScaledBitmap has produced
                // the copy.
                Bitmap toRecycle = localBitmap;
                localBitmap = Bitmap.createScaledBitmap(localBitmap, dstWidth, dstHeight, true);
                toRecycle.recycle();
            }
        }

        return localBitmap;
    }

    /**
     * Concat bitmaps par leur position
     * 
     * @param imagesFilePath liste des images à générer
     * @param previewConstraint specific preview constraint
     * @param resolution device resolution
     * @return un bitmap avec les bitmaps positionner selon leur x
     */
    public static Bitmap concatBitmaps(List<String> imagesFilePath, PreviewConstraint previewConstraint, Point resolution)
    {
        int finalWidth = 0;
        int finalHeight = 0;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inSampleSize set, this second bounds-only decode reports the subsampled size of
        // each image.
        BitmapFactory.Options scaledOptions = new BitmapFactory.Options();
        scaledOptions.inJustDecodeBounds = true;
        
        // scales keeps each image's factor by list position so the drawing pass decodes with the
        // same factor.
        int[] scales = new int[imagesFilePath.size()];
        int i = 0;
        for (String imageFilePath : imagesFilePath)
        {
            InputStream stream = null;
            try
            {
                stream = InputStreamFactory.getInstance().createInputStream(imageFilePath);
                BitmapFactory.decodeStream(stream, null, options);
                // getScale reads the full-size bounds just filled into options.
                scales[i] = getScale(options, resolution);
                scaledOptions.inSampleSize = scales[i];
                IOUtils.closeQuietly(stream);
                stream = InputStreamFactory.getInstance().createInputStream(imageFilePath);
                BitmapFactory.decodeStream(stream, null, scaledOptions);
            }
            finally
            {
                IOUtils.closeQuietly(stream);
            }
            // Check the preview (scaled)
            finalWidth += scaledOptions.outWidth;
            if (finalHeight < scaledOptions.outHeight)
            {
                finalHeight = scaledOptions.outHeight;
            }
            i++;
        }
        if (Debug.LOGENABLED)
        {
            Log.v("concatBitmaps", finalWidth + "/" + finalHeight);
        }

        Bitmap localBitmap = null;
        float tmpScale = 1.0f;
        int imgSize = finalWidth;
        if (previewConstraint != null)
        {
            if (previewConstraint.orientation == PreviewConstraint.PREVIEW_CONSTRAINT_HEIGHT)
            {
                imgSize = finalHeight;
            }
            else if (previewConstraint.orientation == PreviewConstraint.PREVIEW_CONSTRAINT_WIDTH)
            {
                imgSize = finalWidth;
            }
            else if (previewConstraint.orientation == PreviewConstraint.PREVIEW_CONSTRAINT_WIDTH_AND_HEIGHT)
            {
                imgSize = Math.max(finalWidth, finalHeight);
            }
            tmpScale = imgSize * (1.0f / previewConstraint.size);
            if (tmpScale < 1)
            {
                tmpScale = 1;
            }
        }
        else
        {
            Log.w("SpreadHelper", "Preview constraint is null => can't scale preview!");
        }

        if (finalWidth != 0 && finalHeight != 0)
        {
            // scale becomes the power of two p with p < tmpScale <= 2p, or 1 when tmpScale is at
            // most 2: tmpScale 4 tries 2, then 4, giving 2; tmpScale 3 also gives 2.
            int scale = 0;
            int powOf2 = 2;
            int lastPowOf2 = 1;
            if (tmpScale <= 1.0f)
            {
                scale = 1;
            }
            while (scale == 0)
            {
                if (tmpScale <= powOf2)
                {
                    scale = lastPowOf2;
                }
                else
                {
                    lastPowOf2 = powOf2;
                    powOf2 *= 2;
                }
            }
            localBitmap = Bitmap.createBitmap(finalWidth / scale, finalHeight / scale, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas();
            canvas.setBitmap(localBitmap);
            Paint basicPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            int offsetX = 0;
            i = 0;
            canvas.scale(1.0f / scale, 1.0f / scale);
            for (String imageFilePath : imagesFilePath)
            {
                BitmapFactory.Options option = new BitmapFactory.Options();
                // Each image is decoded with the factor recorded for its position in the first
                // pass.
                option.inSampleSize = scales[i];
                option.inJustDecodeBounds = false;
                InputStream stream = null;

                try
                {
                    stream = InputStreamFactory.getInstance().createInputStream(imageFilePath);
                    Bitmap bmp = BitmapFactory.decodeStream(stream, null, option);
                    if (bmp != null)
                    {
                        canvas.drawBitmap(bmp, offsetX, 0, basicPaint);
                        offsetX += bmp.getWidth();
                        bmp.recycle();
                    }
                }
                finally
                {
                    IOUtils.closeQuietly(stream);
                }
                // i advances even when decoding failed, keeping scales aligned with the path list.
                i++;
            }
        }

        return localBitmap;
    }
    
    /**
     * Returns 1 when the image fits within resolution on both axes; otherwise it returns the
     * smaller of the rounded height and width ratios. For example, 3000x2000 against 1280x800
     * gives round(2.5)=3 and round(2.34)=2, so 2. resolution must not be null.
     */
    public static int getScale(BitmapFactory.Options o, Point resolution) {
        final int height = o.outHeight;
        final int width = o.outWidth;
        int scale = 1;
        if (height > resolution.y || width > resolution.x) {
            final int heightRatio = Math.round((float) height / (float) resolution.y);
            final int widthRatio = Math.round((float) width / (float) resolution.x);
            scale = (heightRatio < widthRatio ? heightRatio : widthRatio);
        }
        
        return scale;
    }

}
