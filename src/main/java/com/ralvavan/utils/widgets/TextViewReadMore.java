/*
 * Shows a message capped at four lines above a right-aligned row holding an arrow image and a bold
 * label. Tapping either the message or the label toggles between collapsed and expanded. The
 * shared click listener flips _textViewIsFull, switches the cap between 4 and 255 lines, and swaps
 * the label between _readMoreString and _backString. On each layout pass the row is attached only
 * when the message reports more than four lines, and _isAddedLineReadMore records whether it is
 * currently a child.
 */
package com.ralvavan.utils.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Permet de gérer le cas où il est nécessaire de réduir un texte afin de ne pas
 * le tronquer dans une vue de taille particulière.
 */

public class TextViewReadMore extends LinearLayout {

	private TextView _textViewMessage;
	private TextView _textViewReadMore;
	private ImageView _imageViewArrow;
	private LinearLayout _lineReadMore;
	private View.OnClickListener _clickExpand;
	/**
	 * False means collapsed; the click listener and both string setters read it to pick the label.
	 */
	private boolean _textViewIsFull = false;

	/**
	 * Starts true because buildUI adds the row; onLayout keeps it in step so the row is never
	 * added twice or removed when absent.
	 */
	private boolean _isAddedLineReadMore = true;

	private String _readMoreString = "Lire la suite...";
	private String _backString = "Réduire";

	public TextViewReadMore(final Context context) {
		super(context);
		buildUI();
	}

	public void buildUI() {
		_clickExpand = new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Expanding raises the cap to 255 lines and shows the back label; collapsing
				// restores the 4-line cap that onLayout also tests.
				if (!_textViewIsFull) {
					_textViewMessage.setMaxLines(255);
					_textViewIsFull = true;
					_textViewReadMore.setText(_backString);
				} else {
					_textViewMessage.setMaxLines(4);
					_textViewIsFull = false;
					_textViewReadMore.setText(_readMoreString);
				}
			}
		};

		_textViewMessage = new TextView(getContext());
		_textViewMessage.setGravity(Gravity.TOP);
		_textViewMessage.setMaxLines(4);
		_textViewMessage.setTextColor(Color.BLACK);
		_textViewMessage.setPadding(0, 5, 0, 5);
		_textViewMessage.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		_imageViewArrow = new ImageView(getContext());

		_textViewReadMore = new TextView(getContext());
		_textViewReadMore.setText("Lire la suite...");
		_textViewReadMore.setTypeface(Typeface.DEFAULT_BOLD);

		_textViewMessage.setOnClickListener(_clickExpand);
		_textViewReadMore.setOnClickListener(_clickExpand);

		_lineReadMore = new LinearLayout(getContext());
		_lineReadMore.setOrientation(LinearLayout.HORIZONTAL);
		_lineReadMore.setPadding(0, 0, 0, 5);
		_lineReadMore.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		// Weighted spacer, 1 pixel high, that takes the leftover width so the arrow and label sit
		// at the right end of the row.
		LinearLayout.LayoutParams paramsView = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramsView.weight = 1;
		paramsView.height = 1;

		LinearLayout.LayoutParams paramsImageView = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramsImageView.gravity = Gravity.CENTER_VERTICAL;
		paramsImageView.rightMargin = 5;

		LinearLayout.LayoutParams paramsReadMore = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		_lineReadMore.addView(new View(getContext()), paramsView);
		_lineReadMore.addView(_imageViewArrow, paramsImageView);
		_lineReadMore.addView(_textViewReadMore, paramsReadMore);

		setOrientation(LinearLayout.VERTICAL);
		addView(_textViewMessage);
		addView(_lineReadMore);
	}

	@Override
	protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {

		// Adjusts the children before super lays them out, so this pass positions the row only
		// when it is meant to be visible.
		if (_textViewMessage.getLineCount() > 4) {
			if (!_isAddedLineReadMore) {
				addView(_lineReadMore);
				_isAddedLineReadMore = true;
			}
		} else {
			if (_isAddedLineReadMore) {
				removeView(_lineReadMore);
				_isAddedLineReadMore = false;
			}
		}

		super.onLayout(changed, l, t, r, b);
	}

	public void setText(final String text) {
		_textViewMessage.setText(text);
	}

	/**
	 * Both views take the same size, which TextView.setTextSize(float) reads as scaled pixels.
	 */
	public void setTextSize(final int size) {
		_textViewMessage.setTextSize(size);
		_textViewReadMore.setTextSize(size);
	}

	/**
	 * 
	 * @param readMoreString
	 *            the text displayed when the textview is collapsed (default "Lire
	 *            la suite...")
	 */
	public void setReadMoreString(final String readMoreString) {
		// The label changes at once only while collapsed; when expanded, the new text shows on the
		// next collapse.
		this._readMoreString = readMoreString;
		if (_textViewIsFull) {
			_textViewReadMore.setText(_backString);
		} else {
			_textViewReadMore.setText(readMoreString);
		}
	}

	/**
	 * 
	 * @param backString
	 *            the text displayed when the textview is extented (default
	 *            "Réduire")
	 */
	public void setBackString(final String backString) {
		this._backString = backString;
		if (_textViewIsFull) {
			_textViewReadMore.setText(backString);
		} else {
			_textViewReadMore.setText(_readMoreString);
		}
	}
}
