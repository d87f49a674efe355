/*
 * Binds a flow tile that shows how many friends are reading, with up to a resource-defined number
 * of avatars and a "+N" overflow count. setData picks one of two header views. It then fills each
 * visible avatar first with the tile's shared image key and, once that loads, with that friend's
 * own key. onFinishInflate must have run and setImageLoader must have been called before setData,
 * because setData uses the fields both of them set. The base class's image is hidden on devices
 * the utility reports as at most normal-size HDPI.
 */
package com.garridex.readerlibrary.flow.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garridex.readerlibrary.R;
import com.garridex.readerlibrary.flow.model.BaseFlowTile;
import com.garridex.readerlibrary.util.CachingImageLoader;
import com.garridex.readerlibrary.util.DeviceUtil;
import com.garridex.readerlibrary.util.ImageViewFiller;

public class FriendsAreReadingTileView extends TileViewWithImage {

    private ImageView mAvatar1;
    private ImageView mAvatar2;
    private ImageView mAvatar3;
    private TextView mHeaderText;
    private TextView mAvatarHeaderText;
    private TextView mNumFriendsText;

    private boolean mIsAtMostNormalHDPI;
    private ImageViewFiller mImageFiller;

    public FriendsAreReadingTileView(Context context) {
        this(context, null);
    }

    public FriendsAreReadingTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is evaluated once per view, and shouldShowImage returns its negation.
        mIsAtMostNormalHDPI = DeviceUtil.isAtMostNormalHDPI(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHeaderText = (TextView) findViewById(R.id.main_header_text);
        mAvatarHeaderText = (TextView) findViewById(R.id.avatar_header_text);
        mAvatar1 = (ImageView) findViewById(R.id.avatar1);
        mAvatar2 = (ImageView) findViewById(R.id.avatar2);
        mAvatar3 = (ImageView) findViewById(R.id.avatar3);
        mNumFriendsText = (TextView) findViewById(R.id.num_friends_reading_text);
    }

    /**
     * The avatars are filled through the adapter's loader, which it sets before each bind.
     */
    @Override
    public void setImageLoader(CachingImageLoader loader) {
        // Each call replaces the filler, so later binds use the most recently set loader.
        mImageFiller = new ImageViewFiller(loader);
    }

    @Override
    public void setData(BaseFlowTile data) {
        super.setData(data);

        final int numFriendsReading = data.getNumFriendsReading();
        // More than one friend uses the main header, while one or zero friends use the header
        // placed beside the avatars.
        if (numFriendsReading > 1) {
            mHeaderText.setVisibility(View.VISIBLE);
            mAvatarHeaderText.setVisibility(View.GONE);
            setTextField(mHeaderText, data.getHeaderText());
        } else {
            mHeaderText.setVisibility(View.GONE);
            mAvatarHeaderText.setVisibility(View.VISIBLE);
            setTextField(mAvatarHeaderText, data.getHeaderText());
        }

        final int maxAvatars = getResources().getInteger(R.integer.arl__max_avatars_for_friends_are_reading_tile);
        final ImageView avatars[] = new ImageView[]{
                mAvatar1, mAvatar2, mAvatar3
        };

        String defaultImageKey = data.getImageKey1();
        String imageKeysForAvatars[] = new String[]{
                data.getImageKey2(), data.getImageKey3(), data.getImageKey4()
        };

        // For example, with a maximum of 3, five friends fill three avatars and show "+2", two
        // friends fill two avatars and hide the third, and zero friends hide all avatars and the
        // count.
        final int numAvatarsRequired = Math.min(numFriendsReading, maxAvatars);
        for (int i = 0; i < numAvatarsRequired; ++i) {
            final ImageView avatar = avatars[i];
            final String imageKeyForAvatar = imageKeysForAvatars[i];
            avatar.setVisibility(VISIBLE);

            // Show the default image first, then swap in the friend's own avatar once it is available
            mImageFiller.fillImageView(avatar, defaultImageKey, new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(imageKeyForAvatar)) {
                        mImageFiller.fillImageView(avatar, imageKeyForAvatar, null);
                    }
                }
            });
        }
        if (numFriendsReading > maxAvatars) {
            final int numRemainingFriendsReading = numFriendsReading - maxAvatars;
            mNumFriendsText.setVisibility(VISIBLE);
            mNumFriendsText.setText("+" + numRemainingFriendsReading);

        } else {
            // Hides any avatars that an earlier bind with more friends left visible.
            for (int i = numAvatarsRequired; i < maxAvatars; ++i) {
                avatars[i].setVisibility(GONE);
            }
            mNumFriendsText.setVisibility(GONE);
        }
    }

    @Override
    protected boolean shouldShowImage() {
        return !mIsAtMostNormalHDPI;
    }
}
