/*
 * Animates award badge bitmaps as moving objects for a live wallpaper. A physics engine moves the
 * objects and a Handler loop paints them on a surface about 40 times a second. The constructor
 * pushes the preference settings into the engine and builds the object array. Later, preference
 * changes, surface resizes, launcher offset changes and award completions rebuild the objects,
 * resize the engine's world or re-randomize its positions. All of these share objs, the world
 * width and the horizontal translation. drawFrame reschedules itself only while visible, and
 * onDestroy cancels pending frames and recycles the bitmaps.
 */
package com.mirivio.android.wallpaper.awards;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.readinglife.awardsengine.AwardType;
import com.mirivio.android.readinglife.awardsengine.AwardsEngine;
import com.mirivio.android.readinglife.awardsengine.AwardsEngineListener;
import com.mirivio.android.readinglife.awardsengine.awards.Award;
import com.mirivio.android.wallpaper.physics.MoveObject;
import com.mirivio.android.wallpaper.physics.PhysicsEngine;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Simulates the live wallpaper animation.
 */
public class AwardsLiveWallpaperRunner implements SharedPreferences.OnSharedPreferenceChangeListener, AwardsEngineListener {

    static Paint bitmapPaint = new Paint();

    /**
     * SRC_ATOP with 0x66-alpha black tints only the opaque pixels of each badge, so the badges dim
     * but their transparent edges stay clear.
     */
    static
    {
        int color = Color.argb(0x66, 0, 0, 0);
        ColorFilter fade = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        bitmapPaint.setColorFilter(fade);
    }
    private AwardsLiveWallpaperPrefs mPrefs;
    private final Handler mHandler = new Handler();
    private Context mContext;
    private SurfaceHolder mSurfaceHolder;

    /**
     * Holds one object per displayed badge; it is replaced whenever initObjectArray runs, and its
     * bitmaps are recycled first.
     */
    private MoveObject[] objs;
    private int mSurfaceWidth = 0;
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * Width spanning every launcher screen, used as the world width when the all-screens
     * preference is on.
     */
    private int mTotalWidth;

    /**
     * Translation actually applied when drawing and touching; it stays 0 unless the all-screens
     * preference is on.
     */
    private float mTranslateX;
    /**
     * Translation derived from the launcher offset, kept even while it is unused so it can be
     * restored when the preference is switched on.
     */
    private float mActualTranslateX;
    private float mXOffset;
    private float mXOffsetStep;
    private int mBgColor = 0xff222222;
    private PhysicsEngine mEngine;

    private final Runnable mDrawFrame = new Runnable() {
        public void run() {
            drawFrame();
        }
    };

    private boolean mVisible;

    public AwardsLiveWallpaperRunner(Context c, SurfaceHolder surface) {
        mContext = c;
        mSurfaceHolder = surface;

        mPrefs = new AwardsLiveWallpaperPrefs(c, this);

        mEngine = new PhysicsEngine();
        mEngine.setFleeDistanceThreshold(545.0F);
        mEngine.setFollowDistanceThreshold(316.0F);

        mPrefs.setEngineCollide(mEngine);
        mPrefs.setEngineFleeFollow(mEngine);
        mPrefs.setEngineVelRange(mEngine);

        initObjectArray();
    }

    public void onDestroy() {
        AwardsEngine.instance().removeListener(this);
        mHandler.removeCallbacksAndMessages(null);
        recycleAllBitmaps();
        mPrefs.unregisterOnSharedPreferenceChangeListener();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Changing the award source or count rebuilds every object; the other keys only
        // reconfigure the engine or reshuffle the existing objects.
        if (key.equals(mPrefs.USER_AWARDS_KEY) || key.equals(mPrefs.NUM_AWARDS_KEY)) {
            initObjectArray();
        } else if (key.equals(mPrefs.COLLIDE_AWARDS_KEY)) {
            mPrefs.setEngineCollide(mEngine);
        } else if (key.equals(mPrefs.TOUCH_ACTION_KEY)) {
            mPrefs.setEngineFleeFollow(mEngine);
        } else if (key.equals(mPrefs.ALL_SCREENS_KEY)) {

            // Switching modes changes the world width, so the objects are scattered again to fit
            // the new bounds.
            if (mPrefs.isUseAllScreens()) {
                mWidth = mTotalWidth;
                mTranslateX = mActualTranslateX;
            } else {
                mWidth = mSurfaceWidth;
                mTranslateX = 0;
            }
            mEngine.setWorldSize(mWidth, mHeight);
            mEngine.randomizePositions(objs);
        } else if (key.equals(mPrefs.AWARD_SPEED_MEAN_KEY)) {
            mPrefs.setEngineVelRange(mEngine);
            mEngine.randomizeVelocities(objs);
        }
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public void removeCallbacks() {
        mHandler.removeCallbacks(mDrawFrame);
    }

    public void onSurfaceChanged(int width, int height) {
        // Repeated calls with the same size do nothing, so the objects are not reshuffled when the
        // surface size has not changed.
        if (width != mSurfaceWidth || height != mHeight) {
            this.mSurfaceWidth = width;
            this.mWidth = width;
            this.mHeight = height;

            if (mPrefs.isUseAllScreens()) {
                calculateTotalWidth();
                mWidth = mTotalWidth;
                mTranslateX = mActualTranslateX;
            } else {
                mTranslateX = 0;
            }
            mEngine.setWorldSize(mWidth, mHeight);
            for (int i = 0; i < objs.length; i++) {
                mEngine.randomizePosition(objs[i].pos);
                mEngine.randomizeVelocity(objs[i].vel);
            }
            // Paints at once for the new size; drawFrame also restarts the frame loop if the
            // wallpaper is visible.
            drawFrame();
        }
    }

    public void onOffsetsChanged(float xOffset, float xOffsetStep) {
        this.mXOffset = xOffset;
        this.mXOffsetStep = xOffsetStep;

        calculateTotalWidth();

        // Positions are randomized only when the world width changes, so ordinary scrolling
        // between screens keeps the badges where they are.
        if (mPrefs.isUseAllScreens()) {
            boolean changed = mWidth != mTotalWidth;
            mWidth = mTotalWidth;
            mTranslateX = mActualTranslateX;

            mEngine.setWorldSize(mWidth, mHeight);
            if (changed) {
                mEngine.randomizePositions(objs);
            }
        }
    }

    private void calculateTotalWidth() {
        // Example: step 0.25 gives 4, so with a 1080-pixel surface the total width is 5400, and
        // offset 0.5 gives a translation of 2160. A step of 0 gives one screen and no translation.
        int numScreens = mXOffsetStep > 0 ? (int) (1 / mXOffsetStep) : 0;
        mTotalWidth = mSurfaceWidth * (numScreens + 1);
        mActualTranslateX = mXOffset * mSurfaceWidth * numScreens;
    }

    public void setTouchPosition(float x, float y) {
        switch (mPrefs.getTouchAction()) {
        case FLEE:
            // The translation is added to turn a screen-space touch into world coordinates.
            mEngine.setPositionToFlee(mTranslateX + x, y, true);
            break;
        case FOLLOW:
            mEngine.setPositionToFollow(mTranslateX + x, y, true);
            break;
        default:
            break; // do nothing
        }
    }

    @Override
    public void onAwardsUpdated(Set<Award> allAwards, final int newlyCompleted) {
        Log.d("AwardsLiveWallpaperRunner", "onAwardsUpdated - newlyCompleted: " + newlyCompleted);
        if (newlyCompleted > 0) {
            // Posting runs the rebuild on the Handler's thread, the same thread that draws frames.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mPrefs.isUseUserAwards()) {
                        initObjectArray();
                    }
                }
            });
        }
    }

    private void initObjectArray() {
        if (objs != null) {
            recycleAllBitmaps();
        }
        AwardType[] types;
        if (mPrefs.isUseUserAwards()) {
            Set<Award> awards = AwardsEngine.instance().getAllAwards();
            // The array is sized by the engine's completed-award count; each slot takes the next
            // award the iterator finds that is complete.
            types = new AwardType[AwardsEngine.instance().getCompletedAwardCount()];
            Iterator<Award> iter;
            if (types.length > 0) {
                Award award;
                iter = awards.iterator();
                for (int i = 0; i < types.length; i++) {
                    do {
                        award = iter.next();
                    } while (!award.isComplete() && iter.hasNext());
                    if (award != null) {
                        types[i] = award.getType();
                    }
                }
            }
            // The listener is registered only in user-award mode, where completing an award must
            // add a badge; the other mode unregisters it and shows every type.
            AwardsEngine.instance().addListener(this);
        } else {
            AwardsEngine.instance().removeListener(this);
            types = AwardType.values();
        }

        HashSet<Integer> set = new HashSet<>();
        // The count is capped by the preference. Example: 10 types with a maximum of 4 gives 4
        // objects.
        objs = new MoveObject[Math.min(types.length, mPrefs.getMaxAwardsToShow())];
        for (int i = 0; i < objs.length; i++) {
            int idx;
            do {
                idx = (int) (Math.random() * types.length);
            } while (set.contains(idx) && set.size() < types.length);
            set.add(idx);
            objs[i] = createMoveObject(types[idx].getSmallImageId());
        }
    }

    private MoveObject createMoveObject(int id) {
        MoveObject obj = new MoveObject();
        obj.bitmap = createBitmap(id);
        // The radius is half the larger side, e.g. a 64x48 bitmap gives 32.
        obj.radius = obj.bitmap == null ? 0 : Math.max(obj.bitmap.getWidth()/2, obj.bitmap.getHeight()/2);
        mEngine.initObject(obj);
        return obj;
    }

    private Bitmap createBitmap(int bitmapId) {
        Bitmap tmp = BitmapFactory.decodeResource(mContext.getResources(), bitmapId);
        // The decoded image is copied into a new ARGB_8888 bitmap through bitmapPaint, so the fade
        // is drawn in once rather than on every frame; the decoded original is then recycled.
        Bitmap bitmap = Bitmap.createBitmap(tmp.getWidth(), tmp.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(tmp, 0, 0, bitmapPaint);
        tmp.recycle();
        return bitmap;
    }

    private void recycleAllBitmaps() {
        if (objs != null) {
            for (int i = 0; i < objs.length; i++) {
                objs[i].bitmap.recycle();
            }
        }
    }

    /**
     * Advances the simulation and paints one frame.
     */
    void drawFrame() {
        Canvas c = null;
        try {
            // The simulation steps even when no canvas can be locked, so motion keeps going while
            // nothing is drawn.
            mEngine.update(objs);
            c = mSurfaceHolder.lockCanvas();
            if (c != null) {
                c.drawColor(mBgColor);
                for (int i = 0; i < objs.length; i++) {
                    drawObject(c, objs[i]);
                }
            }
        } finally {
            // Unlocking in finally posts the canvas even if drawing throws, so the surface is not
            // left locked.
            if (c != null)
                mSurfaceHolder.unlockCanvasAndPost(c);
        }

        // Reschedule the next redraw
        mHandler.removeCallbacks(mDrawFrame);
        // Removing before posting keeps only one frame queued; because the next frame is posted
        // only while visible, hiding the wallpaper stops the loop.
        if (mVisible) {
            // Integer division gives a 25 ms delay.
            mHandler.postDelayed(mDrawFrame, 1000/40); // ~ 40 frames/second
        }
    }

    private void drawObject(Canvas c, MoveObject obj) {
        // Objects with no bitmap, or whose bitmap has been recycled, are skipped.
        if (obj.bitmap != null && !obj.bitmap.isRecycled()) {
            // Centres the bitmap on the object's position; subtracting the translation shifts
            // world coordinates onto the current screen.
            float left = obj.pos.x - obj.bitmap.getWidth()/2;
            float top = obj.pos.y - obj.bitmap.getHeight()/2;
            c.drawBitmap(obj.bitmap, left - mTranslateX, top, null);
        }
    }
}
