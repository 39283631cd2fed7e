/*
 * Shows reading progress as a value from 0 to 9999, in ten-thousandths of the book, through a seek
 * bar, a percent label and back and forward step buttons, and offers links to the previous and
 * next chapter. Dragging the bar only updates the local value and label, and the listener hears
 * the value once the drag ends. A step button reports only when it actually moved the value.
 * Chapter links move ChapterReader to a neighbouring chapter, relabel the title and ask the
 * listener to redraw the page.
 */
package com.quarirel.view.readingpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quarirel.R;
import com.quarirel.book.Book;
import com.quarirel.book.ChapterReader;
import com.quarirel.util.TextFormat;
import com.quarirel.view.ImageViewWithCheck;

public class ViewProgressSet extends ReadPageBaseView implements
		SeekBar.OnSeekBarChangeListener, View.OnClickListener {
	private TextView prevChapterView;
	private TextView nextChapterView;
	private TextView progressText;
	private TextView chapterTitle;
	private ImageViewWithCheck backButton;
	private ImageViewWithCheck forwardButton;
	private LinearLayout backLayout;
	private LinearLayout forwardLayout;
	private SeekBar seekBar;
	/**
	 * Current position, kept within 0..9999 to match the seek bar maximum; it is the value each
	 * step and each commit to the listener starts from.
	 */
	private int progress = 0;
	private ReadProgressListener progressListener;
	private Book book;

	public ViewProgressSet(Context context) {
		super(context);
		initViews(context);
	}

	public ViewProgressSet(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void refreshState() {
		// Each end button shows checked when no further step is possible in its direction, e.g.
		// forward at 9999 and back at 0.
		if (progress >= 9999) {
			forwardButton.setChecked(true);
		} else {
			forwardButton.setChecked(false);
		}
		if (progress <= 0) {
			backButton.setChecked(true);
		} else {
			backButton.setChecked(false);
		}
		progressText.setText(TextFormat.formatPercent(progress, 10000, 2));
	}

	private void initViews(Context context) {
		LayoutInflater factory = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		factory.inflate(R.layout.layout_bookset, this, true);

		prevChapterView = (TextView) findViewById(R.id.book_prev_chapter);
		chapterTitle = (TextView) findViewById(R.id.book_now_chapter_title);
		nextChapterView = (TextView) findViewById(R.id.book_next_chapter);

		prevChapterView.setOnClickListener(this);
		nextChapterView.setOnClickListener(this);

		forwardButton = (ImageViewWithCheck) findViewById(R.id.bookset_forward);
		backButton = (ImageViewWithCheck) findViewById(R.id.bookset_back);

		forwardLayout = (LinearLayout) findViewById(R.id.bookset_forward_ll);
		backLayout = (LinearLayout) findViewById(R.id.bookset_back_ll);

		forwardButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		forwardLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);

		progressText = (TextView) findViewById(R.id.set_progress_text);
		seekBar = (SeekBar) findViewById(R.id.set_progress);
		seekBar.setMax(9999);

		seekBar.setOnSeekBarChangeListener(this);
	}

	public final void setChapterInfo(Book info) {
		book = info;
		chapterTitle.setText("第" + ChapterReader.getChapterIndex() + "章");
	}

	public final void setProgressListener(ReadProgressListener listener) {
		progressListener = listener;
	}

	public final boolean updateProgress(int p) {
		boolean changed = false;

		// Out-of-range requests are clamped, e.g. 10050 becomes 9999 and -1 becomes 0, so a step
		// past either end leaves progress unchanged and returns false.
		if (p > 9999) {
			p = 9999;
		} else if (p < 0) {
			p = 0;
		}
		if (progress != p) {
			changed = true;
			progress = p;

			refreshState();
			// A programmatic setProgress reports fromUser as false, so onProgressChanged does not
			// apply the value a second time.
			seekBar.setProgress(progress);
		}

		return changed;
	}

	public void onProgressChanged(SeekBar seek, int value, boolean fromUser) {
		// Only user drags are applied here; the listener is not told until onStopTrackingTouch.
		if (fromUser) {
			progress = value;

			refreshState();
		}
	}

	public void onStartTrackingTouch(SeekBar seek) {
	}

	public void onStopTrackingTouch(SeekBar seek) {
		if (progressListener != null)
			progressListener.onProgressCommitted(progress);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bookset_back:
		case R.id.bookset_back_ll:
			// At 0 the clamp keeps progress at 0, updateProgress returns false and nothing is
			// committed; forward at 9999 behaves the same way.
			if (updateProgress(progress - 1) && progressListener != null)
				progressListener.onProgressCommitted(progress);
			break;

		case R.id.bookset_forward:
		case R.id.bookset_forward_ll:
			if (updateProgress(progress + 1) && progressListener != null)
				progressListener.onProgressCommitted(progress);
			break;
		case R.id.book_prev_chapter:
			int index = ChapterReader.getChapterIndex();
			// Chapter indexes start at 1, so the previous link works only from chapter 2 up;
			// otherwise a toast says this is already the first chapter.
			if (index > 1) {

				chapterTitle.setText("第" + (index - 1) + "章");
				ChapterReader.jumpToChapter(index - 1);
				// The listener must be a ViewBookContentMgr here, since it is cast to that type to
				// refresh the page after the jump.
				if (progressListener != null)
					((ViewBookContentMgr) progressListener).refreshPage();

			} else {
				Toast.makeText(this.getContext(), "已经是第一章了",
						Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.book_next_chapter:
			index = ChapterReader.getChapterIndex();
			// The book must have been set through setChapterInfo before this link is tapped;
			// chapter indexes here run from 1 up to chapterCount.
			if (index < book.chapterCount) {

				chapterTitle.setText("第" + (index + 1) + "章");
				ChapterReader.jumpToChapter(index + 1);
				if (progressListener != null)
					((ViewBookContentMgr) progressListener).refreshPage();

			} else {
				Toast.makeText(this.getContext(), "已经是最后一章了",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

}
