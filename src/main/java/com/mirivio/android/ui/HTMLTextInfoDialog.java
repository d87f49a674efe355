package com.mirivio.android.ui;

import android.content.Context;
import android.widget.TextView;

import com.mirivio.android.util.BoundedPatternDecoder;
import com.mirivio.android.util.BoundedPatternDecoder.Tag;
import com.mirivio.android.util.StringUtil;

//Information dialog whose text fields are formatted as HTML using tag substitutions.
public class HTMLTextInfoDialog extends SimpleInformationDialog {
	
	//Pair a text field with a set of Tags used to format it
	public static class TextFieldStyle {
		final public int fieldID;
		final public Tag[] tags;
		
		public TextFieldStyle(int fieldID, Tag... tags) {
			this.fieldID = fieldID;
			this.tags = tags;
		}
	}
	
	//Commonly-used tags
	final public static Tag CYAN_TEXT = new Tag("<font color=\"#1AAEC8\">", "</font>");
	
	//Styles applied to the dialog's text fields
	final private TextFieldStyle[] styles;
	
	/**
	 * styles is iterated in init, so it must be non-null; an empty array leaves every field
	 * untouched.
	 */
	public HTMLTextInfoDialog(Context context, TextFieldStyle[] styles, int messageID, int buttonTextID, 
		Runnable primaryAction, Runnable cancelAction) {
		super(context,
			messageID, buttonTextID,
			primaryAction,
			cancelAction);
		
		this.styles = styles;
	}
	
	//Convenience method for extender to replace the builtin bounded-pattern-decoder with a subclass
	protected BoundedPatternDecoder createBoundedPatternDecoder() {
		return new BoundedPatternDecoder();
	}
	
	//Formatting is applied once the dialog's views have been set up
	@Override
	protected void init() {
		//Perform standard initialization
		super.init();
		
		//Perform replacement substitutions
		final BoundedPatternDecoder decoder = createBoundedPatternDecoder();
		
		//Decode and style lines of HTML code using several tags
		for (TextFieldStyle style : styles) {
			//Find the associated view in the layout
			final TextView textView = (TextView)findViewById(style.fieldID);
			// Style entries whose field id is absent from the layout are skipped.
			if (textView != null) {
				//Decode the string in the field and turn it into HTML
				final CharSequence text = textView.getText();
				// Only plain String text is decoded; text that is already styled is left as it is.
				if (text instanceof String) {
					final String decodedText = decoder.decodeAndSubstitute((String)text, style.tags);
					// A null result keeps the field's original text.
					if (decodedText != null) {
						final CharSequence htmlText = StringUtil.INSTANCE.fromHtml(decodedText);
						textView.setText(htmlText);
					}
				}
			}
		}
	}
}
