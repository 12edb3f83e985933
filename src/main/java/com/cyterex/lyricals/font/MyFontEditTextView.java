/*
 * Forwards its context and XML attributes to AppCompatEditText unchanged, adding no behaviour of
 * its own.
 */
package com.cyterex.lyricals.font;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MyFontEditTextView extends AppCompatEditText {

    public MyFontEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
