/*
 * Custom view that strokes a closed orange outline, one pixel wide, whose top-right corner is cut
 * by a diagonal. The size comes from the view's layout params rather than the measured size, so
 * those must hold explicit pixel values. onDraw recomputes width, height and the corner start on
 * each pass, then draws five connected segments clockwise from the top-left.
 */
package com.pelnotra.sandvikapp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class Custombackgroundoutline extends View{
	
	public int startX;
	public int startY;
	public int stopX;
	public int stopY;
	private Paint paint;
	public int Startedge;
	public int width =0;
	/**
	 * Field initializers run before init(); height is overwritten on every onDraw.
	 */
	public int height=getResources().getInteger(R.integer.Custombackgroundoutline_height);
	public int offset=(int) getResources().getDimension(R.dimen.Custombackgroundoutline_offset);
	
	private Context context;

	public Custombackgroundoutline(Context context) {
		super(context);
		init();
	}
	
	public Custombackgroundoutline(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public Custombackgroundoutline(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init()
	{
		paint = new Paint(0);
		paint.setColor(getResources().getColor(R.color.orange)); // Background Fill Color
		paint.setStrokeWidth(1); // Border width
		paint.setStyle(Paint.Style.FILL);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Example: a layout width of 220 and an offset of 30 give a width of 200, so the diagonal
		// starts at x 170.
		width = (getLayoutParams().width)-20;
		height = (getLayoutParams().height)-2;
		Startedge = width-offset;
		
		startX = 0;
		startY = 0;
		stopX =  Startedge;
		stopY = 0;		
		canvas.drawLine(startX, startY, stopX, stopY, paint);
		
		startX = Startedge;
		startY = 0;
		stopX =  width;
		// The diagonal ends this far above the bottom, which is where the right edge begins.
		stopY = height-getResources().getInteger(R.integer.Custombackgroundoutline_stopY);		
		canvas.drawLine(startX, startY, stopX, stopY, paint);	
		
		
		startX = width;
		startY = height-getResources().getInteger(R.integer.Custombackgroundoutline_stopY);
		stopX =  width;
		stopY = height;
		canvas.drawLine(startX, startY, stopX, stopY, paint);
		
		startX = width;
		startY = height;
		stopX =  0;
		stopY = height;		
		canvas.drawLine(startX, startY, stopX, stopY, paint);
		
		startX = 0;
		startY = height;
		stopX =  0;
		stopY = 0;		
		canvas.drawLine(startX, startY, stopX, stopY, paint);
		
	}

}
