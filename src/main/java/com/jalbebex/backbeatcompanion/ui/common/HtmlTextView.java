/*
 * A TextView whose text is always run through Html.fromHtml before being stored, so HTML markup
 * set in layouts or in code displays as styled text.
 */
package com.jalbebex.backbeatcompanion.ui.common;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class HtmlTextView extends AppCompatTextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Every setText overload that ends up here has its text converted with Html.fromHtml. Because
     * text.toString() is called first, the text passed in must not be null.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        //noinspection deprecation
        super.setText(Html.fromHtml(text.toString()), type);
    }

}
