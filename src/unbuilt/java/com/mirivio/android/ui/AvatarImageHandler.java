/*
 * Loads a user's avatar into an image view. getAvatarBitmapForUser returns the cached bitmap if
 * there is one, and otherwise starts a download that reports back to this handler. The view's tag
 * holds the image id last asked for, so a late download result is applied only if the view still
 * expects that image.
 */
package com.mirivio.android.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.mirivio.android.content.UserProfile;
import com.mirivio.android.providers.Cache;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.ImageDownloadTask;
import com.mirivio.android.util.ImageDownloader;
import com.mirivio.android.util.images.ImageType;

public class AvatarImageHandler extends Handler {
	
	private ImageView avatarImageView;
	private UserProfile avatarProfile;
	
	public AvatarImageHandler(ImageView avatarImageView, UserProfile avatarProfile) {
		this.avatarImageView = avatarImageView;
		this.avatarProfile = avatarProfile;
	}
	
	public Bitmap getAvatarBitmapForUser() {
		ImageConfig imageDescriptor = createAvatarImageConfig(avatarProfile);
		Bitmap bitmap = Cache.getImage(imageDescriptor);
		// Store the info for the added avatar bitmap, for matching it on the response
		avatarImageView.setTag(avatarProfile.getImageId());
		if (bitmap == null) {
			// Download the avatar; this handler receives the result
			ImageDownloadTask imageTask = 
					new ImageDownloadTask(imageDescriptor, true, null, this);
			ImageDownloader.INSTANCE.getImage(imageTask);
		}		
		// Null means the download is under way and handleMessage will set the bitmap on the view.
		return bitmap;
	}
	
	private ImageConfig createAvatarImageConfig(UserProfile person) {
		return new ImageConfig(person.getImageId(), ImageType.Avatar,
				person.getAvatarURI());		
	}	
	
	@Override
	public void handleMessage(Message msg) {
		// Other message codes fall through to the default Handler behaviour.
		if (msg.what == 2131427422) {
			Bundle b = msg.getData();			
			boolean downloadSuccess = b.getBoolean("DOWNLOAD_SUCCESSFUL");
			String newId = b.getString("IMAGE_ID");			
			// We need to check that we weren't just recycled
			if (downloadSuccess 
					&& avatarProfile != null
					&& avatarProfile.getImageId() != null
					&& avatarProfile.getImageId().equals(newId)
					&& (avatarProfile.getImageId().equals(avatarImageView.getTag()))) {
				ImageConfig imageDescriptor = createAvatarImageConfig(avatarProfile);
				// The downloaded image is read back from local storage, not from the message.
				Bitmap avatarBitmap = SaxLiveContentProvider.getInstance().getLocalImage(imageDescriptor, true);
				avatarImageView.setImageBitmap(avatarBitmap);
			}
		} else {	                    
			super.handleMessage(msg);	
		}
	}	

}
