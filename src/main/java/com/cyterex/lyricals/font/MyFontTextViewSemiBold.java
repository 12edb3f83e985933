/*
 * Built only from XML through its single two-argument constructor, and otherwise behaves as an
 * AppCompatTextView.
 */
package com.cyterex.lyricals.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view in the system's own semi-bold face.
 */
public class MyFontTextViewSemiBold extends AppCompatTextView {

    public MyFontTextViewSemiBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super, so it overrides any typeface that the layout attributes set.
        setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }
}
