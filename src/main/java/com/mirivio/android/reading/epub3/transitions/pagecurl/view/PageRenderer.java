/*
 * Draws one page-curl frame with OpenGL ES 2.0 from a CurledPage model and a Viewport.
 * onSurfaceCreated builds four shader programs and looks up their handles. After a surface, size
 * or viewport change, updateMeshesIfNecessary resizes the model to one page, loads mesh slots 1 to
 * 4 and uploads the projection to every program. Each onDrawFrame reloads the curled mesh into
 * slot 0 and uploads any live page bitmaps to texture units 0 and 1. It then draws the curled
 * page, the flat pages and two shadows in a fixed order, linked through the stencil buffer.
 */
package com.mirivio.android.reading.epub3.transitions.pagecurl.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.mirivio.android.reading.epub3.transitions.pagecurl.geometry.VectorMath;
import com.mirivio.android.reading.epub3.transitions.pagecurl.glhelpers.BaseRenderer;
import com.mirivio.android.reading.epub3.transitions.pagecurl.model.CurledPage;

import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class PageRenderer extends BaseRenderer {
    private CurledPage mPageModel;

    // Drawing data.
    private int mTextureBuffer[] = new int[2];

    /**
     * Sizes of the last uploaded left and right bitmaps, passed as tex_size. Each stays null until
     * its bitmap is first uploaded, and onDrawFrame skips every draw that would need a null size.
     */
    private FloatBuffer mLeftBitmapSize;
    private FloatBuffer mRightBitmapSize;

    // OpenGL handles
    private int mProgram;
    /**
     * Locations in mProgram, which draws both sides of the curled page from slot 0. All are filled
     * again on each onSurfaceCreated.
     */
    private int maPositionHandle;
    private int muTransformHandle;
    private int muRadiusHandle;
    private int muAxisHandle;
    private int muAxisOriginHandle;
    private int muTexture;
    private int muTextureSize;
    private int muTextureOffset;
    private int muTextureReverseFactor;
    private int muTextureWashoutFactor;
    private int muTextureWashoutColor;

    /**
     * Locations in mFlatProgram, used for the flat left page (slot 3) and right page (slot 4).
     */
    private int maFlatPositionHandle;
    private int muFlatTexture;
    private int muFlatTransformHandle;
    private int muFlatTextureSize;
    private int muFlatTextureReverseFactor;
    private int muFlatTextureOffset;
    private int mFlatProgram;

    /**
     * Locations in mFlatShadowProgram, which draws slot 1 with the width and height derived from
     * the curl angle.
     */
    private int muFlatShadowTransformHandle;
    private int muFlatShadowAxisHandle;
    private int muFlatShadowAxisOriginHandle;
    private int muFlatShadowWidthHandle;
    private int muFlatShadowHeightHandle;
    private int maYHandle;
    private int maUmbraHandle;
    private int maPenumbraHandle;
    private int maFlatAlphaHandle;
    private int mFlatShadowProgram;

    /**
     * Locations in mCurledShadowProgram, which draws slot 2 only where the stencil holds 1.
     */
    private int muCurledShadowTransformHandle;
    private int muCurledShadowRadiusHandle;
    private int muCurledShadowAxisHandle;
    private int muCurledShadowAxisOriginHandle;
    private int maCurledPositionHandle;
    private int maCurledOffsetHandle;
    private int maCurledAlphaHandle;
    private int mCurledShadowProgram;

    private Viewport mViewport;
    /**
     * Set by onSurfaceCreated, onSurfaceChanged and setViewport. It is cleared once
     * updateMeshesIfNecessary has rebuilt the meshes, matrices and GL viewport.
     */
    private boolean mMeshesDirty;
    private AngleCalculator mAngleCalculator;

    public PageRenderer(Context context, CurledPage pageModel, Viewport viewport) {
        super(context, 5);

        mPageModel = pageModel;
        mViewport = viewport;

        mAngleCalculator = new AngleCalculator();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Meshes, matrices and textures must be current before any draw call below uses them.
        updateMeshesIfNecessary();
        updateBitmapsIfNecessary();

        // The previous frame ends with depth writes off, and glClear leaves the depth buffer alone
        // while the depth mask is false. So the mask must be turned back on before clearing.
        GLES20.glDepthMask(true);

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20
                .GL_STENCIL_BUFFER_BIT);

        // The direction factor is +1 normally and −1 on a reversed viewport. The backward factor
        // is its opposite and is used only for the back of the curl in double-page mode.
        final float DIR_FORWARD = 1f;
        final float DIR_BACKWARD = -1f;
        float forwardReversedFactor = mViewport.isReversed() ? DIR_BACKWARD : DIR_FORWARD;
        float backwardReversedFactor = -forwardReversedFactor;

        // Mark stencil buffer and draw the curled page
        GLES20.glUseProgram(mProgram);
        GLES20.glUniform3fv(muTextureWashoutColor, 1, mPageModel.getWashoutColor());
        GLES20.glUniform1f(muRadiusHandle, mPageModel.getRadius());
        GLES20.glUniform2f(muAxisHandle, mPageModel.getAxis().x, mPageModel.getAxis().y);
        GLES20.glUniform2f(muAxisOriginHandle, mPageModel.getAxisOrigin().x,
                mPageModel.getAxisOrigin().y);

        // The stencil stays enabled with ALWAYS/REPLACE until the right flat page. So every
        // fragment that passes depth here, on the left flat page and on the front of the curl
        // writes 1, and the curled shadow later draws only over those pixels.
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glEnable(GLES20.GL_STENCIL_TEST);
        GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_REPLACE);
        GLES20.glStencilFunc(GLES20.GL_ALWAYS, 1, 0xFFFFFFFF);

        // The curled mesh follows the current fold, so it is regenerated into slot 0 every frame,
        // unlike slots 1 to 4.
        loadMesh(mPageModel.generateMesh(45/*TILT*/), 0);
        bindMesh(0, maPositionHandle);

        // Culling front faces draws only the back side of the curl in this first pass.
        GLES20.glCullFace(GLES20.GL_FRONT);

        // In single-page mode the back uses the left bitmap on unit 0 with washout .1. In
        // double-page mode it uses the right bitmap on unit 1, the backward factor and washout 1.
        // Without the matching bitmap the back is skipped and leaves no stencil mark.
        if (!mViewport.isDoublePage() && mLeftBitmapSize != null) {
            GLES20.glUniform1i(muTexture, 0);
            float texturePageOffset = 0;
            // A reversed single page shifts the texture by one page width (540 for a 540-wide
            // page). Forward uses 0.
            if (forwardReversedFactor == DIR_BACKWARD) {
                texturePageOffset = mPageModel.getWidth();
            }
            GLES20.glUniform1f(muTextureOffset, texturePageOffset);
            GLES20.glUniform1f(muTextureReverseFactor, forwardReversedFactor);
            GLES20.glUniform1f(muTextureWashoutFactor, .1f);
            GLES20.glUniform2fv(muTextureSize, 1, mLeftBitmapSize);
            drawMesh(0);
        } else if (mViewport.isDoublePage() && mRightBitmapSize != null) {
            GLES20.glUniform1i(muTexture, 1);
            GLES20.glUniform1f(muTextureOffset, mPageModel.getWidth());
            GLES20.glUniform1f(muTextureReverseFactor, backwardReversedFactor);
            GLES20.glUniform1f(muTextureWashoutFactor, 1f);
            GLES20.glUniform2fv(muTextureSize, 1, mRightBitmapSize);
            drawMesh(0);
        }

        // The left flat page is drawn only in double-page mode, with back faces culled and always
        // offset by one page width.
        if (mViewport.isDoublePage() && mLeftBitmapSize != null) {
            GLES20.glUseProgram(mFlatProgram);
            GLES20.glCullFace(GLES20.GL_BACK);
            GLES20.glUniform1i(muFlatTexture, 0);
            GLES20.glUniform1f(muFlatTextureReverseFactor, forwardReversedFactor);
            GLES20.glUniform1f(muFlatTextureOffset, mPageModel.getWidth());
            GLES20.glUniform2fv(muFlatTextureSize, 1, mLeftBitmapSize);
            bindMesh(3, maFlatPositionHandle);
            drawMesh(3);
        }

        // The front of the curl reuses slot 0 with the left bitmap. Its offsets follow the same
        // single/double-page rule as the back pass.
        if (mLeftBitmapSize != null) {
            GLES20.glUseProgram(mProgram);
            GLES20.glUniform1i(muTexture, 0);
            GLES20.glUniform1f(muTextureReverseFactor, forwardReversedFactor);
            if (!mViewport.isDoublePage()) {
                float texturePageOffset = 0;
                if (forwardReversedFactor == DIR_BACKWARD) {
                    texturePageOffset = mPageModel.getWidth();
                }
                GLES20.glUniform1f(muTextureOffset, texturePageOffset);
            } else {
                GLES20.glUniform1f(muTextureOffset, mPageModel.getWidth());
            }
            GLES20.glUniform2fv(muTextureSize, 1, mLeftBitmapSize);
            GLES20.glUniform1f(muTextureWashoutFactor, 1f);
            GLES20.glCullFace(GLES20.GL_BACK);
            bindMesh(0, maPositionHandle);
            drawMesh(0);
        }

        // The right flat page is drawn with the stencil and depth writes off. It therefore marks
        // no stencil pixels and writes no depth for the later passes.
        if (mRightBitmapSize != null) {
            GLES20.glUseProgram(mFlatProgram);
            GLES20.glCullFace(GLES20.GL_BACK);
            GLES20.glDisable(GLES20.GL_STENCIL_TEST);
            GLES20.glDepthMask(false);
            GLES20.glUniform1i(muFlatTexture, 1);
            GLES20.glUniform1f(muFlatTextureReverseFactor, forwardReversedFactor);
            if (!mViewport.isDoublePage()) {
                float texturePageOffset = 0;
                if (forwardReversedFactor == DIR_BACKWARD) {
                    texturePageOffset = mPageModel.getWidth();
                }
                GLES20.glUniform1f(muFlatTextureOffset, texturePageOffset);
            } else {
                GLES20.glUniform1f(muFlatTextureOffset, mPageModel.getWidth());
            }
            GLES20.glUniform2fv(muFlatTextureSize, 1, mRightBitmapSize);
            bindMesh(4, maFlatPositionHandle);
            drawMesh(4);
        }

        // The curled shadow uses premultiplied-alpha blending, no depth writes and front-face
        // culling. Stencil EQUAL 1 with KEEP limits it to the marked pixels and leaves the stencil
        // unchanged.
        GLES20.glUseProgram(mCurledShadowProgram);
        GLES20.glUniform1f(muCurledShadowRadiusHandle, mPageModel.getRadius());
        GLES20.glUniform2f(muCurledShadowAxisHandle, mPageModel.getAxis().x,
                mPageModel.getAxis().y);
        GLES20.glUniform2f(muCurledShadowAxisOriginHandle, mPageModel.getAxisOrigin().x,
                mPageModel.getAxisOrigin().y);

        GLES20.glDepthMask(false);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glCullFace(GLES20.GL_FRONT);
        GLES20.glEnable(GLES20.GL_STENCIL_TEST);
        GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
        GLES20.glStencilFunc(GLES20.GL_EQUAL, 1, 0xFFFFFFFF);

        bindMesh(2, maCurledPositionHandle, maCurledOffsetHandle, maCurledAlphaHandle);
        drawMesh(2);

        GLES20.glUseProgram(mFlatShadowProgram);
        GLES20.glUniform2f(muFlatShadowAxisHandle, mPageModel.getAxis().x, mPageModel.getAxis().y);
        GLES20.glUniform2f(muFlatShadowAxisOriginHandle, mPageModel.getAxisOrigin().x,
                mPageModel.getAxisOrigin().y);

        // The two angles are taken at the corners (width, 0) and (width, height). The larger is
        // clamped to 0..π/2 and turned into the shadow size. With radius 50 and angle π/2, height
        // = 50·(1−cos) = 50 and width = 50·sin = 50. At angle 0 both are 0.
        float leftAngle = mAngleCalculator.getAngle(mPageModel.getWidth(), 0, mPageModel);
        float rightAngle = mAngleCalculator.getAngle(mPageModel.getWidth(), mPageModel.getHeight()
                , mPageModel);
        float minAngle = (float) Math.min(Math.PI / 2.0, Math.max(leftAngle, rightAngle));
        float leftMaxAngle = (float) Math.max(minAngle, 0);

        float shadowHeight = (float) (mPageModel.getRadius() * (1.0 - Math.cos(leftMaxAngle)));
        float shadowWidth = (float) (mPageModel.getRadius() * Math.sin(leftMaxAngle));
        GLES20.glUniform1f(muFlatShadowWidthHandle, shadowWidth);
        GLES20.glUniform1f(muFlatShadowHeightHandle, shadowHeight);

        // The flat shadow ignores the stencil, so it is not limited to the marked pixels. Back
        // faces are culled.
        GLES20.glDisable(GLES20.GL_STENCIL_TEST);
        GLES20.glCullFace(GLES20.GL_BACK);

        bindMesh(1, maYHandle, maUmbraHandle, maPenumbraHandle, maFlatAlphaHandle);
        drawMesh(1);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Only records the size. The projection and glViewport are applied on the next frame
        // through updateMeshesIfNecessary.
        mViewport.setSize(width, height);
        mMeshesDirty = true;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);

        // A newly created surface has fresh programs and buffers, so meshes and matrix uniforms
        // must be uploaded again.
        mMeshesDirty = true;

        // Texture name [0] holds the left bitmap on unit 0, and [1] holds the right bitmap on unit
        // 1.
        GLES20.glGenTextures(2, mTextureBuffer, 0);

        GLES20.glClearColor(0, 1, 0, 0);

        int page_vertex_shader = loadShader(GLES20.GL_VERTEX_SHADER,
                getShaderSource("page_shader.vsh"));
        int page_fragment_shader = loadShader(GLES20.GL_FRAGMENT_SHADER,
                getShaderSource("page_shader.fsh"));
        int flat_vertex_shader = loadShader(GLES20.GL_VERTEX_SHADER,
                getShaderSource("flat_shader.vsh"));
        int flat_fragment_shader = loadShader(GLES20.GL_FRAGMENT_SHADER,
                getShaderSource("flat_shader.fsh"));
        int shadow_vertex_shader = loadShader(GLES20.GL_VERTEX_SHADER,
                getShaderSource("shadow_shader.vsh"));
        // smooth_shader.fsh is linked into both shadow programs.
        int smooth_fragment_shader = loadShader(GLES20.GL_FRAGMENT_SHADER,
                getShaderSource("smooth_shader.fsh"));
        int smooth_vertex_shader = loadShader(GLES20.GL_VERTEX_SHADER,
                getShaderSource("smooth_shader.vsh"));

        mProgram = buildProgram(page_vertex_shader, page_fragment_shader);
        mFlatProgram = buildProgram(flat_vertex_shader, flat_fragment_shader);
        mFlatShadowProgram = buildProgram(shadow_vertex_shader, smooth_fragment_shader);
        mCurledShadowProgram = buildProgram(smooth_vertex_shader, smooth_fragment_shader);

        // Handles are looked up by the names declared in the shaders. A name that is absent gives
        // −1, and GL ignores uniform calls made with −1.
        maPositionHandle = GLES20.glGetAttribLocation(mProgram, "texCoord");
        maFlatPositionHandle = GLES20.glGetAttribLocation(mFlatProgram, "texCoord");
        maYHandle = GLES20.glGetAttribLocation(mFlatShadowProgram, "y");
        maUmbraHandle = GLES20.glGetAttribLocation(mFlatShadowProgram, "umbraOffset");
        maPenumbraHandle = GLES20.glGetAttribLocation(mFlatShadowProgram, "penumbraOffset");
        maFlatAlphaHandle = GLES20.glGetAttribLocation(mFlatShadowProgram, "alpha");
        maCurledPositionHandle = GLES20.glGetAttribLocation(mCurledShadowProgram, "texCoord");
        maCurledOffsetHandle = GLES20.glGetAttribLocation(mCurledShadowProgram, "offset");
        maCurledAlphaHandle = GLES20.glGetAttribLocation(mCurledShadowProgram, "alpha");

        muTransformHandle = GLES20.glGetUniformLocation(mProgram, "transform_matrix");
        muRadiusHandle = GLES20.glGetUniformLocation(mProgram, "radius");
        muAxisHandle = GLES20.glGetUniformLocation(mProgram, "axis");
        muAxisOriginHandle = GLES20.glGetUniformLocation(mProgram, "axis_origin");

        muFlatTransformHandle = GLES20.glGetUniformLocation(mFlatProgram, "transform_matrix");

        muFlatShadowTransformHandle = GLES20.glGetUniformLocation(mFlatShadowProgram,
                "transform_matrix");
        muFlatShadowAxisHandle = GLES20.glGetUniformLocation(mFlatShadowProgram, "axis");
        muFlatShadowAxisOriginHandle = GLES20.glGetUniformLocation(mFlatShadowProgram,
                "axis_origin");
        muFlatShadowHeightHandle = GLES20.glGetUniformLocation(mFlatShadowProgram, "height");
        muFlatShadowWidthHandle = GLES20.glGetUniformLocation(mFlatShadowProgram, "width");

        muCurledShadowTransformHandle = GLES20.glGetUniformLocation(mCurledShadowProgram,
                "transform_matrix");
        muCurledShadowRadiusHandle = GLES20.glGetUniformLocation(mCurledShadowProgram, "radius");
        muCurledShadowAxisHandle = GLES20.glGetUniformLocation(mCurledShadowProgram, "axis");
        muCurledShadowAxisOriginHandle = GLES20.glGetUniformLocation(mCurledShadowProgram,
                "axis_origin");

        muTexture = GLES20.glGetUniformLocation(mProgram, "tex");
        muTextureSize = GLES20.glGetUniformLocation(mProgram, "tex_size");
        muTextureOffset = GLES20.glGetUniformLocation(mProgram, "tex_offset");
        muTextureReverseFactor = GLES20.glGetUniformLocation(mProgram, "tex_reverse_factor");
        muTextureWashoutFactor = GLES20.glGetUniformLocation(mProgram, "washout_factor");
        muTextureWashoutColor = GLES20.glGetUniformLocation(mProgram, "washout_color");

        muFlatTexture = GLES20.glGetUniformLocation(mFlatProgram, "tex");
        muFlatTextureSize = GLES20.glGetUniformLocation(mFlatProgram, "tex_size");
        muFlatTextureOffset = GLES20.glGetUniformLocation(mFlatProgram, "tex_offset");
        muFlatTextureReverseFactor = GLES20.glGetUniformLocation(mFlatProgram,
                "tex_reverse_factor");

        // We don't need shaders anymore, we already linked the program.
        GLES20.glDeleteShader(page_vertex_shader);
        GLES20.glDeleteShader(page_fragment_shader);
        GLES20.glDeleteShader(flat_vertex_shader);
        GLES20.glDeleteShader(flat_fragment_shader);
        GLES20.glDeleteShader(shadow_vertex_shader);
        GLES20.glDeleteShader(smooth_fragment_shader);
        GLES20.glDeleteShader(smooth_vertex_shader);

        // Enable z-buffer.
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        // Culling is enabled once here. Each pass in onDrawFrame then chooses which face to cull.
        GLES20.glEnable(GLES20.GL_CULL_FACE);
    }

    public void setViewport(Viewport viewport) {
        // The new viewport takes the old one's size before the swap, because the size otherwise
        // arrives only through onSurfaceChanged. The dirty flag rebuilds everything from it on the
        // next frame.
        viewport.setSize(mViewport.getWidth(), mViewport.getHeight());
        mViewport = viewport;
        mMeshesDirty = true;
    }

    private void updateMeshesIfNecessary() {
        if (mMeshesDirty) {
            // The model is sized to a single page; for DoublePageViewport that is half the surface
            // width by the full height.
            mPageModel.setSize(mViewport.getPageWidth(), mViewport.getPageHeight());

            loadMesh(mPageModel.generateShadowMesh(), 1);
            final int TILT = 45;
            loadMesh(mPageModel.generateCurledShadowMesh(TILT), 2);
            loadMesh(mPageModel.generateLeftFlatPageMesh(), 3);
            loadMesh(mPageModel.generateRightFlatPageMesh(), 4);

            // Uniforms are stored per program, so the same matrix is uploaded to each program
            // after its own glUseProgram.
            FloatBuffer transformMatrix = mViewport.getProjection().getFloatBuffer();

            GLES20.glUseProgram(mProgram);
            GLES20.glUniformMatrix4fv(muTransformHandle, 1, false, transformMatrix);
            GLES20.glUseProgram(mFlatProgram);
            GLES20.glUniformMatrix4fv(muFlatTransformHandle, 1, false, transformMatrix);
            GLES20.glUseProgram(mFlatShadowProgram);
            GLES20.glUniformMatrix4fv(muFlatShadowTransformHandle, 1, false, transformMatrix);
            GLES20.glUseProgram(mCurledShadowProgram);
            GLES20.glUniformMatrix4fv(muCurledShadowTransformHandle, 1, false, transformMatrix);

            GLES20.glViewport(0, 0, mViewport.getWidth(), mViewport.getHeight());

            GLES20.glDepthRangef(0, 1);
            // A reversed projection can mirror x (DoublePageViewport scales x by −1), which flips
            // on-screen winding. Switching to clockwise front faces keeps the same faces culled.
            if (mViewport.isReversed()) {
                GLES20.glFrontFace(GLES20.GL_CW);
            } else {
                GLES20.glFrontFace(GLES20.GL_CCW);
            }

            mMeshesDirty = false;
        }
    }

    private void updateBitmapsIfNecessary() {
        Bitmap leftBitmap = mPageModel.getLeftBackground();
        // Runs every frame. Any non-null, unrecycled bitmap the model returns is uploaded again
        // with linear filtering and edge clamping, and its size is kept for tex_size.
        if (leftBitmap != null && !leftBitmap.isRecycled()) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureBuffer[0]);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20
                    .GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20
                    .GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20
                    .GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20
                    .GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, leftBitmap, 0);
            mLeftBitmapSize = FloatBuffer.wrap(new float[]{leftBitmap.getWidth(),
                    leftBitmap.getHeight()});
        }

        Bitmap rightBitmap = mPageModel.getRightBackground();
        if (rightBitmap != null && !rightBitmap.isRecycled()) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureBuffer[1]);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20
                    .GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20
                    .GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20
                    .GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20
                    .GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, rightBitmap, 0);
            mRightBitmapSize = FloatBuffer.wrap(new float[]{rightBitmap.getWidth(),
                    rightBitmap.getHeight()});
        }

        // Called whether or not either bitmap was uploaded.
        mPageModel.setBackgroundClean();
    }

    /**
     * Reuses two scratch points, so getAngle allocates nothing per call and its points are
     * overwritten on each call.
     */
    private class AngleCalculator {
        private PointF offsetCoord;
        private PointF rotatedAxis;

        public AngleCalculator() {
            offsetCoord = new PointF();
            rotatedAxis = new PointF();
        }

        public float getAngle(float x, float y, CurledPage mPageModel) {
            offsetCoord.set(x - mPageModel.getAxisOrigin().x, y - mPageModel.getAxisOrigin().y);
            // (axis.y, −axis.x) is the axis rotated by −90°, so the dot product measures the
            // offset across the axis. With origin (100,0), axis (0,1), point (140,0) and radius
            // 50, this gives 40/50 = 0.8.
            rotatedAxis.set(mPageModel.getAxis().y, -mPageModel.getAxis().x);
            return VectorMath.dot(offsetCoord, rotatedAxis) / mPageModel.getRadius();
        }
    }
}
