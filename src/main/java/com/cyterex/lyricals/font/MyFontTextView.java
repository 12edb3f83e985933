/*
 * Forwards its context and XML attributes to AppCompatTextView unchanged, adding no behaviour of
 * its own.
 */
package com.cyterex.lyricals.font;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MyFontTextView extends AppCompatTextView {

    public MyFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
