/*
 * Plain FrameLayout with only the inflation constructor. Loading the class builds a DebugLog whose
 * reference is not kept.
 */
package com.norvivex.libcapture;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import streaming.DebugLog;

public class NorvivexCapture2View extends FrameLayout {

    static {
        new DebugLog("TasstaCapture2View", 2);
    }

    public NorvivexCapture2View(Context context,
                              AttributeSet attrs) {
        super(context, attrs);
    }

}
