/*
 * Switches from a placeholder ImageView to an AsyncImageView as the latter reports its loading. A
 * successful load fades the loaded image in, and an image that was already loaded appears at once.
 * A failed load leaves the placeholder showing.
 */
package com.ralvavan.utils.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

public class AsyncAnimImageView extends ViewSwitcher implements AsyncImageView.OnImageViewLoadListener
{

	private AsyncImageView _asyncImageView;
	private ImageView _defaultImageView;

	private Animation _inAnimation;
	private Animation _outAnimation;

	public AsyncAnimImageView(Context context)
	{
		super(context);

		_inAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
		_outAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
		setAnimations();
		buildUI();
	}

	protected void buildUI()
	{
		_defaultImageView = new ImageView(getContext());
		_defaultImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

		_asyncImageView = new AsyncImageView(getContext());
		_asyncImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		_asyncImageView.setOnImageViewLoadListener(this);

		// Child order matters: the placeholder is child 0 and the async view is child 1, which is
		// the index the show methods pass to setDisplayedChild.
		addView(_defaultImageView);
		addView(_asyncImageView);
	}

	/**
	 * Set the fade animations used when switching between the views.
	 */
	public void setAnimations()
	{
		setInAnimation(_inAnimation);
		setOutAnimation(_outAnimation);
	}

	public void removeAnimations()
	{
		setInAnimation(null);
		setOutAnimation(null);
	}

	public void stopAnimations()
	{
		_defaultImageView.clearAnimation();
		_asyncImageView.clearAnimation();
	}

	public void showAsyncImageViewWithoutAnimation()
	{
		// Running fades are cleared and the in and out animations detached, so the switch is
		// immediate; the fades are then put back for later switches.
		stopAnimations();
		removeAnimations();
		setDisplayedChild(1);
		setAnimations();
	}

	public void showAsyncImageView()
	{
		setDisplayedChild(1);
	}

	@Override
	public void onLoadingStarted(AsyncImageView imageView)
	{
	}

	@Override
	public void onLoadingEnded(AsyncImageView imageView, Bitmap loadedImage)
	{
		// A null bitmap keeps the placeholder visible.
		if (loadedImage != null)
		{
			showAsyncImageView();
		}
	}

	@Override
	public void onLoadingFailed(AsyncImageView imageView, Throwable failure)
	{
	}

	@Override
	public void onImageAlreadyLoaded(AsyncImageView imageView)
	{
		showAsyncImageViewWithoutAnimation();
	}

}
