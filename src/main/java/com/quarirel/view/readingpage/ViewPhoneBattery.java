/*
 * Draws a battery glyph in one paint colour set through setPaintColor. It has a 2px outline, a 3px
 * cap on the right, and an inner bar whose length follows batteryPercent. A receiver for
 * battery-change broadcasts is created up front; registerBatteryReceiver and
 * unregisterBatteryReceiver attach and detach it and are meant to be called in pairs.
 */
package com.quarirel.view.readingpage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ViewPhoneBattery extends View {
    /**
     * onDraw scales the fill by this value over 100; no code in this class assigns it.
     */
    int batteryPercent;
    private BroadcastReceiver batteryReceiver;
    private IntentFilter batteryFilter;
    private Rect bounds;
    private Paint paint;
    
    public ViewPhoneBattery(Context context) {
        super(context);
        initState();
    }

    public ViewPhoneBattery(Context context, AttributeSet attrs) {
        super(context, attrs);
        initState();
    }

    public ViewPhoneBattery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initState();
    }

    private void initState() {
        bounds = new Rect();
        paint = new Paint();
        batteryReceiver = new BatteryReceiver(this);
        batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getMeasuredHeight();
        // The rightmost 3px are kept free for the cap.
        int rightSide = getMeasuredWidth() - 3;

        // top line
        bounds.left = 0;
        bounds.right = rightSide;
        bounds.top = 0;
        bounds.bottom = 2;
        canvas.drawRect(bounds, paint);

        // left line
        bounds.left = 0;
        bounds.right = 2;
        bounds.top = 0;
        bounds.bottom = height;
        canvas.drawRect(bounds, paint);

        // right line
        bounds.left = rightSide - 2;
        bounds.right = rightSide;
        bounds.top = 0;
        bounds.bottom = height;
        canvas.drawRect(bounds, paint);

        // bottom line
        bounds.left = 0;
        bounds.right = rightSide - 2;
        bounds.top = height - 2;
        bounds.bottom = height;
        canvas.drawRect(bounds, paint);

        // battery right end
        bounds.left = rightSide;
        bounds.right = rightSide + 3;
        bounds.top = 3;
        bounds.bottom = height - 3;
        canvas.drawRect(bounds, paint);
        
        // fill level
        bounds.left = 3;
        // Example at width 50 and 50%: rightSide is 47, so the fill runs from 3 to 41 × 50 / 100 +
        // 3 = 23; at 100% it ends at 44, next to the right line at 45 to 47.
        bounds.right = (rightSide - 6) * batteryPercent / 100 + 3;
        bounds.top = 3;
        bounds.bottom = height - 3;
        canvas.drawRect(bounds, paint);
    }

    public final void setPaintColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public final void registerBatteryReceiver() {
        getContext().registerReceiver(batteryReceiver, batteryFilter);
    }

    public final void unregisterBatteryReceiver() {
        // Exceptions are swallowed, so unregistering a receiver that is not registered, where
        // unregisterReceiver throws IllegalArgumentException, has no effect.
        try {
            getContext().unregisterReceiver(batteryReceiver);
        } catch (Exception e) {
        	
        }
    }
}
