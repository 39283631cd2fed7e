package com.quarirel.view.readingpage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.quarirel.view.BookCache;

/**
 * Lays chapter text out into pages of the view's size and draws them. Lines break at the line
 * width and at each newline; every line has the same height.
 */
public class ReadingPageUtils {

	private static int screenWidth;
	private static int screenHeight;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Copied from the static size when the instance is made, so initScreenSize must run first, or
	 * both stay 0 until setViewport.
	 */
	private int width = screenWidth;
	private int height = screenHeight;
	private int left;
	private int top;
	private int right;
	private int bottom;
	/**
	 * Stays 1 until setLayout, so rows never divides by zero.
	 */
	private int lineHeight = 1;

	/**
	 * Until the view has a size, pages are laid out for the whole screen.
	 */
	public static void initScreenSize(WindowManager windowManager) {
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	public final void setLayout(Context context, int fontSize) {
		paint.setTextSize(fontSize);
		// For example, 36 px text with dpToPx(6) of 12 gives 48 px per line.
		lineHeight = fontSize + BookCache.dpToPx(context, 6);
	}

	public final void setViewport(int w, int h, int left, int top, int right, int bottom) {
		this.width = w;
		this.height = h;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public final void setTextColor(int color) {
		paint.setColor(color);
	}

	/**
	 * @return the end of the line that starts at from and fits in width, at least one character
	 */
	private int fit(char[] text, int from, int to, int width) {
		float used = 0;
		int end = from;
		while (end < to) {
			used += paint.measureText(text, end, 1);
			// A character that would pass the width ends the line before it.
			if (used > width) {
				break;
			}
			end++;
		}
		// A single character wider than the line still takes a line of its own, so layout always
		// moves forward.
		return Math.max(end, from + 1);
	}

	private int rows() {
		// For example, 1800 px high with 40 px padding at top and bottom and 48 px lines gives
		// 1720 / 48 = 35 rows. It is never less than 1.
		return Math.max(1, (height - top - bottom) / lineHeight);
	}

	/**
	 * Lays out a page from text[0..len).
	 *
	 * @param forward true for the page that starts at text[0]; false for the page that ends at
	 *            text[len], as when turning back
	 * @return reuse, filled
	 */
	public final PageInfo buildPage(char[] text, int len, PageInfo reuse, boolean forward) {
		int lineWidth = Math.max(1, width - left - right);
		// Backward layout breaks all of the text into lines and keeps only the last rows() of them
		// below.
		int limit = forward ? rows() : Integer.MAX_VALUE;
		int[] starts = new int[16];
		int[] ends = new int[16];
		int count = 0;
		int pos = 0;
		while (count < limit && pos < len) {
			int paraEnd = pos;
			while (paraEnd < len && text[paraEnd] != '\n') {
				paraEnd++;
			}
			int end = pos;
			// An empty paragraph, such as two newlines in a row, still takes one empty line.
			if (paraEnd > pos) {
				end = fit(text, pos, paraEnd, lineWidth);
			}
			// The line arrays double from 16 whenever a backward layout, or a page with more rows,
			// needs more.
			if (count == starts.length) {
				starts = java.util.Arrays.copyOf(starts, count * 2);
				ends = java.util.Arrays.copyOf(ends, count * 2);
			}
			starts[count] = pos;
			ends[count] = end;
			count++;
			pos = end;
			// The newline that ends a paragraph belongs to its last line.
			if (pos == paraEnd && pos < len) {
				pos++;
			}
		}
		int first = forward ? 0 : Math.max(0, count - rows());
		int from = count > 0 ? starts[first] : 0;
		// Forward stops after the last whole line. Backward always runs to len, including a
		// trailing newline.
		int to = forward ? pos : len;
		reuse.text = new String(text, from, to - from);
		reuse.lineCount = count - first;
		reuse.lineStarts = new int[reuse.lineCount];
		reuse.lineEnds = new int[reuse.lineCount];
		for (int i = 0; i < reuse.lineCount; i++) {
			// Offsets are made relative to the page's own text.
			reuse.lineStarts[i] = starts[first + i] - from;
			reuse.lineEnds[i] = ends[first + i] - from;
		}
		// The characters the page takes, newlines included; getPosition hands this to the reader
		// as its page size.
		reuse.length = to - from;
		return reuse;
	}

	/**
	 * Draws the page's lines; in the auto-read modes only the lines that end above, or start
	 * below, splitY.
	 */
	final void draw(Canvas canvas, PageInfo page, DrawMode mode, int splitY) {
		// paint.ascent is negative, so this is the distance from a line's top to its baseline.
		float ascent = -paint.ascent();
		for (int i = 0; i < page.lineCount; i++) {
			int y = top + i * lineHeight;
			if ((mode == DrawMode.kDrawAbove && y + lineHeight > splitY)
					|| (mode == DrawMode.kDrawBelow && y + lineHeight <= splitY)) {
				continue;
			}
			canvas.drawText(page.text, page.lineStarts[i], page.lineEnds[i], left, y + ascent, paint);
		}
	}
}
