/*
 * Forwards its context and XML attributes to AppCompatButton unchanged, adding no behaviour of its
 * own.
 */
package com.cyterex.lyricals.font;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class MyFontButton extends AppCompatButton {

    public MyFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
