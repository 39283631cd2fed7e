/*
 * A radio button that, when checked, draws a 4-pixel bar in the slide_indicator color along its
 * bottom edge, on top of the normal drawing.
 */
package com.quarirel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.quarirel.R;

public class ViewMyRadioButton  extends RadioButton{
    private Paint paint;
    private Rect rect;
	public ViewMyRadioButton(Context context) {
		super(context);
		 initPaint(context);
	}
	public ViewMyRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		 initPaint(context);
	}
	public ViewMyRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        initPaint(context);
	}
	
	/**
	 * Paint and Rect are created once and reused, so onDraw allocates nothing.
	 */
	private void initPaint(final Context context) {
        this.paint = new Paint();
        this.paint.setColor(context.getResources().getColor(R.color.slide_indicator));
        this.rect = new Rect();
    }
	@Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bar spans the full measured width and the bottom 4 px: for a 48 px tall button it
        // runs from y 44 to 48.
        if(this.isChecked()){
        int height=this.getMeasuredHeight();
        int width=this.getMeasuredWidth();
        this.rect.left = 0;
        this.rect.top = height - 4;
        this.rect.bottom = height;
        this.rect.right = width;
        canvas.drawRect(this.rect, this.paint);
        }
       
    }
	
}
