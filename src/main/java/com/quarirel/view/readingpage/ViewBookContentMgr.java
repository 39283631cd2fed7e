/*
 * Hosts the reading surface: two PageContentView children trade roles as visible page and spare
 * page, with a hidden failure overlay above them. Touches are sorted into taps, by screen zone,
 * and drags. Either path runs a begin step, which fills the spare page from ChapterReader and
 * binds an animator, then a finish step, which commits the reader position and swaps the two
 * fields. A reader answer of -2 opens a loading dialog and records a TurnState, which onLoadResult
 * uses later to replay the pending action. While auto reading, AutoReadTask sees each touch first.
 */
package com.quarirel.view.readingpage;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.quarirel.R;
import com.quarirel.activity.ActivityRead;
import com.quarirel.application.QuariRelApp;
import com.quarirel.book.ChapterReader;
import com.quarirel.book.ReadingSettings;
import com.quarirel.page.PageLoader;
import com.quarirel.view.BookCache;

public class ViewBookContentMgr extends FrameLayout implements PageLoader,
		ThemeListener, ReadSettingsListener, FontSizeListener,
		ReadProgressListener {

	/**
	 * Reused across loads: showLoading receives the previous instance and its result is stored
	 * back; onLoadResult dismisses it.
	 */
	ProgressDialog loadingDialog;
	/**
	 * Pointer-down position; the slop test and the start point of a drag are both measured from
	 * it.
	 */
	private int downX;
	private int downY;
	/**
	 * Minimum horizontal travel (5dp) before a press becomes a drag; below it the gesture can
	 * still end as a tap.
	 */
	private int slopPx;
	/**
	 * Between turns this is the spare page: forward and backward turns build the new content into
	 * it, then swapPages makes it the visible one held in nextPage.
	 */
	PageContentView curPage;
	/**
	 * Between turns this is the page on screen; refreshPage reloads it, showNextPage brings it
	 * forward, and both background overrides make it transparent while auto reading.
	 */
	PageContentView nextPage;
	/**
	 * Last x seen during a drag, used to notice when the finger reverses direction.
	 */
	private int moveStartX;
	/**
	 * x where the current drag direction began (the down point or the last reversal);
	 * pendingDirection only changes after moving more than flingPx from here.
	 */
	private int lastMoveX;
	private int flingPx;
	private SimpleAnimator simpleAnimator;
	private SlideAnimator slideAnimator;
	/**
	 * Animator bound by the latest begin step; finish steps and drag moves all go through it, so a
	 * begin step or switchPage must set it first.
	 */
	private PageAnimator currentAnimator;
	private int viewWidth;
	ActivityRead activity;
	private ReadingPageUtils pager;
	/**
	 * Set by checkForwardPage at the last page in portrait outside auto reading. While set,
	 * forward turns leave the reader and views alone, left taps only count in the leftmost fifth,
	 * and the menu tap is ignored. Only finishTurnBackward clears it.
	 */
	private boolean turnLocked;
	/**
	 * Which action onLoadResult replays once an asynchronous load succeeds; written whenever the
	 * reader answers -2.
	 */
	private TurnState turnState = TurnState.turnForward;
	private GestureState gestureState = GestureState.kNone; //滑动状态
	/**
	 * Direction chosen on the first move of a drag; compared on release with pendingDirection to
	 * commit or cancel the turn.
	 */
	private GestureState prevGesture = GestureState.kNone;
	private GestureState pendingDirection = GestureState.kNone;
	private ReadingSettings settings;
	private long readStartTime;
	/**
	 * Full-size layer kept GONE; put in front when loading the visible page fails, and hidden
	 * again by refreshPage.
	 */
	private View overlay;
	/**
	 * Non-null exactly while auto reading; taps, touches and both background overrides branch on
	 * it.
	 */
	private AutoReadTask autoReadTask;
	int viewHeight;

	public ViewBookContentMgr(Context context, AttributeSet set) {
		super(context, set);
		initViews(context);
	}

	public ViewBookContentMgr(Context context, AttributeSet set, int style) {
		super(context, set, style);
		initViews(context);
	}

	/**
	 * Both page views get pager before they are added; curPage is added first, so nextPage starts
	 * on top, and the overlay is added last and hidden.
	 */
	private void initViews(Context context) {

		settings = QuariRelApp.getInstance().getUserData();
		pager = new ReadingPageUtils();
		slopPx = BookCache.dpToPx(context, 5f);
		flingPx = BookCache.dpToPx(context, 10f);
		nextPage = new PageContentView(context);
		curPage = new PageContentView(context);
		nextPage.setup(pager, new PageInfo());
		curPage.setup(pager, new PageInfo());
		addView(curPage);
		addView(nextPage);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		overlay = inflater.inflate(R.layout.view_read_overlay, null, false);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		overlay.findViewById(R.id.read_overlay_img).setOnClickListener(
				new OverlayClickListener(this));
		overlay.setLayoutParams(params);
		addView(overlay);
		overlay.setVisibility(View.GONE);
		simpleAnimator = new SimpleAnimator();
		simpleAnimator.setController(this);
		slideAnimator = new SlideAnimator(this);
		slideAnimator.setController(this);
	}

	/**
	 * Forward turn from a tap: begin, play the animation from the tap point, then commit at once.
	 * A null event (from tapCenter or onLoadResult) starts from a point 50dp inside the
	 * bottom-right corner, e.g. (930, 1770) on a 1080x1920 view at density 3.
	 */
	private void handleTapAt(MotionEvent event) {
		if (beginTurnForward()) {
			int offset = BookCache.dpToPx(getContext(), 50f);

			if (event == null) {
				currentAnimator.move(viewWidth - offset,
						viewHeight - offset, true);
			} else {
				currentAnimator.move((int) event.getX(),
						(int) event.getY(), true);
			}
			finishTurnForward();
		}
	}

	/**
	 * Shifts the view so its left edge lands at xOffset; e.g. left 0 with xOffset -1080 moves it
	 * one full width to the left, off screen.
	 */
	final void offsetView(View view, int xOffset) {
		view.offsetLeftAndRight(xOffset - view.getLeft());
		invalidate();
	}

	/**
	 * Rebuilds the given view's page from the reader's current position and returns false when the
	 * reader answers 0 or less; on -2 the loading dialog opens and turnState makes onLoadResult
	 * call refreshPage.
	 */
	private boolean loadPageInto(PageContentView view) {
		boolean loaded = true;
		PageInfo info = view.getPage();

		ChapterReader chapterReader = ChapterReader.instance;
		int chapterRead = chapterReader
				.readCurrentPage(info.chars);
		if (chapterRead > 0) {
			info = pager.buildPage(info.chars, chapterRead,
					info, true);
			view.setPage(info);
		} else {

			if (chapterRead == -2) {
				loadingDialog = BookCache.showLoading(
						loadingDialog, activity);
				turnState = TurnState.updateCurrent;
			}

			loaded = false;
		}

		return loaded;
	}

	private int dpToPx(int dp) {
		return BookCache.dpToPx(getContext(), dp);
	}

	/**
	 * Day mode reuses the saved theme index; night mode only sets the text colour and a black
	 * background through the overrides below.
	 */
	private void applyDayNight(boolean isDay) {

		if (isDay) {
			applyThemeIndex(activity.getReadSettings().getThemeIndex());
		} else {
			pager.setTextColor(activity.getReadSettings().getTextColor());
			setBackgroundColor(Color.BLACK);
		}
	}

	/**
	 * Indices 1 and 7 only set a colour and return before setBackgroundResource; 2 sets a colour
	 * and then a drawable; an index not listed leaves id at 0, which is still passed to
	 * setBackgroundResource.
	 */
	private void applyThemeIndex(int index) {
		pager.setTextColor(activity.getReadSettings().getTextColor());
		nextPage.invalidate();
		int id = 0;
		switch (index) {
		case 0:
			id = R.drawable.book_read_img_home;
			break;
		case 1:
			setBackgroundColor(0xffdeefd6);
			return;
		case 2:
			setBackgroundColor(0xff181818);
			id = R.drawable.book_read_black_cir;
			break;
		case 3:
			id = R.drawable.book_read_beijing;
			break;
		case 4:
			id = R.drawable.book_read_img2;
			break;
		case 5:
			id = R.drawable.book_read_img3;
			break;
		case 6:
			id = R.drawable.book_read_img4;
			break;
		case 7:
			setBackgroundColor(activity.getReadSettings().getBackgroundColor());
			return;
		}
		setBackgroundResource(id);
	}

	/**
	 * Turn mode 2 selects the sliding animator; every other value selects the simple one.
	 */
	private PageAnimator getAnimator() {
		PageAnimator animator;
		if (2 == settings.getTurnMode())
			animator = slideAnimator;
		else
			animator = simpleAnimator;
		return animator;
	}

	/**
	 * Prepares a backward turn and returns whether one can run. When locked at the end page, only
	 * the visible page is rebound to the simple animator so it can be brought back. Otherwise the
	 * previous page is built into curPage, placed one width to the left on top, and bound together
	 * with nextPage. An answer of -2 starts a load and records turnBackward; -3 shows a first-page
	 * toast.
	 */
	private boolean beginTurnBackward() {
		boolean turned;
		if (turnLocked) {
			if (currentAnimator != null)
				currentAnimator.stop();

			currentAnimator = simpleAnimator;
			simpleAnimator.bind(nextPage);
			turned = true;
		} else {
			PageInfo info = curPage.getPage();
			int len = ChapterReader.instance.readPreviousPage(info.chars);
			if (len > 0) {
				PageInfo p = pager.buildPage(info.chars, len, info, false);
				curPage.setPage(p);
				turned = true;
			} else {
				turned = false;
				if (len == -2) {
					turnState = TurnState.turnBackward;
					loadingDialog = BookCache
							.showLoading(loadingDialog, activity);
				} else if (len == -3) {
					Toast.makeText(getContext(), "已经是第一页了",
							Toast.LENGTH_SHORT).show();

				}
			}
			if (turned) {
				if (currentAnimator != null)
					currentAnimator.stop();

				if (turnLocked) {
					currentAnimator = simpleAnimator;
					simpleAnimator.bind(nextPage);
				} else {
					bringChildToFront(curPage);
					offsetView(curPage, -viewWidth);
					currentAnimator = getAnimator();
					currentAnimator.bind(curPage, nextPage);
				}
				turned = true;
			}
		}
		return turned;
	}

	/**
	 * Prepares a forward turn and returns whether one can run. checkForwardPage fills curPage and
	 * may itself set turnLocked, so the inner locked branch runs on the call that first reaches
	 * the last page. On that call curPage is moved off screen and the simple animator moves only
	 * the visible page. On a normal turn the visible page goes on top at 0, with curPage under it.
	 */
	private boolean beginTurnForward() {
		boolean turned;

		if (turnLocked || !checkForwardPage()) {
			turned = false;
		} else {

			if (currentAnimator != null) {
				currentAnimator.stop();
			}

			if (turnLocked) {
				offsetView(curPage, -viewWidth);
				currentAnimator = simpleAnimator;
				simpleAnimator.bind(nextPage);
			} else {
				bringChildToFront(nextPage);
				offsetView(curPage, 0);
				currentAnimator = getAnimator();
				currentAnimator.bind(nextPage, curPage);
			}
			turned = true;
		}
		return turned;
	}

	/**
	 * Points the reader at the visible page, asks for the following one and builds it into
	 * curPage; unlike loadPageInto, an answer of 0 counts as ready. On -2 the loading dialog opens
	 * and turnState records whether auto reading or a manual turn should resume. On -4 in portrait
	 * outside auto reading, turnLocked is set and the page still reports ready. Any other negative
	 * answer, including -4 otherwise, stops auto reading.
	 */
	final boolean checkForwardPage() {
		boolean ready = true;
		PageInfo info = curPage.getPage();
		PageInfo pageinfo = nextPage.getPage();
		ChapterReader.instance.readCurrentPage(pageinfo.getPosition());
		int chapterRead = ChapterReader.instance.readNextPage(info.chars);
		if (chapterRead >= 0) {
			info = pager.buildPage(info.chars, chapterRead, info, true);
			curPage.setPage(info);
		} else {
			if (chapterRead == -2) {
				loadingDialog = BookCache.showLoading(loadingDialog,
						activity);
				if (isAutoReading()) {
					turnState = TurnState.autoRead;
				} else {
					turnState = TurnState.turnForward;
				}
			} else {
				if (chapterRead == -4) {
					if (!isAutoReading() && viewWidth < viewHeight) {
						// portrait at the last page: keep turning over the end page
						turnLocked = true;
						return ready;
					}
					Toast.makeText(getContext(), "已经是最后一页了",
							Toast.LENGTH_SHORT).show();
				}
				stopAutoRead();
			}
			ready = false;
		}

		return ready;
	}

	/**
	 * Backward counterpart of handleTapAt: begin, animate from the bottom-left point, commit at
	 * once.
	 */
	private void turnToPrevious() {

		if (beginTurnBackward()) {
			currentAnimator.move(0, viewHeight, false);
			finishTurnBackward();
		}
	}

	/**
	 * Commits a backward turn: reader position and view roles move to the earlier page, unless
	 * the turn only brought the locked last page back; the lock is cleared.
	 */
	private void finishTurnBackward() {
		if (!turnLocked) {
			// Syncs the reader to the earlier page built into curPage and asks it to turn
			// backward, before curPage becomes the visible page.
			ChapterReader.instance.readCurrentPage(curPage.getPage().getPosition());
			ChapterReader.instance.turnPage(false);
			swapPages();
		}

		turnLocked = false;
		currentAnimator.finish(false);
	}

	/**
	 * Commits a forward turn: the reader moves on and the views swap, unless the turn was locked.
	 */
	private void finishTurnForward() {

		if (!turnLocked) {
			// The reader is set to the page being left, then asked to turn forward; swapPages then
			// makes the page built in checkForwardPage the visible one.
			ChapterReader.instance
					.readCurrentPage(nextPage.getPage().getPosition());
			ChapterReader.instance.turnPage(true);
			swapPages();
		}
		currentAnimator.finish(true);

	}

	/**
	 * Only the two fields trade places; child order and offsets stay as the animator left them.
	 */
	private void swapPages() {
		PageContentView view = curPage;
		curPage = nextPage;
		nextPage = view;
	}

	/**
	 * PageLoader callback; when locked, the visible page stays where the locked turn placed it.
	 */
	@Override
	public final void showNextPage() {
		if (!turnLocked) {
			bringChildToFront(nextPage);
			offsetView(nextPage, 0);
		}
	}

	// 字体变化设置
	@Override
	public final void setFontSize(int size) {
		// Layout changes before refreshPage so the reloaded page is laid out with the new size.
		pager.setLayout(getContext(), size);
		refreshPage();
		activity.getReadSettings().setFontSize(size);
	}

	/**
	 * Needs to run before touches, load results or theme calls, all of which dereference activity.
	 */
	public final void attachActivity(ActivityRead activity) {

		this.activity = activity;
		pager.setLayout(getContext(), activity.getReadSettings().getFontSize(
				activity.getWindowManager()));
	}

	/**
	 * Jumps to the reader's current position without a drag: the page is built into curPage, the
	 * animator is moved to its end point and bound, and the roles swap before finish plays the
	 * turn in the given direction.
	 */
	@Override
	public final void switchPage(boolean forward) {
		currentAnimator = getAnimator();
		loadPageInto(curPage);
		if (forward) {
			offsetView(curPage, 0);
			currentAnimator.move(viewWidth, viewHeight,
					true);
			currentAnimator.bind(nextPage, curPage);
		} else {
			offsetView(curPage, -viewWidth);
			bringChildToFront(curPage);
			currentAnimator.move(0, viewHeight, false);
			currentAnimator.bind(curPage, nextPage);
		}

		swapPages();
		currentAnimator.finish(forward);

	}

	public final void release() {
		if (autoReadTask != null) {
			autoReadTask.cancel();
			autoReadTask = null;
		}
		nextPage.recycle();
		curPage.recycle();
	}

	/**
	 * Replays the action that started the load, chosen by turnState: autoRead resumes auto
	 * reading, turnBackward and turnForward redo the turn, and updateCurrent reloads the visible
	 * page. On failure, auto reading stops; if the visible page itself failed to load, the overlay
	 * is put in front.
	 */
	public final void onLoadResult(boolean success) {

		BookCache.dismissDelayed(loadingDialog, activity);
		if (success) {
			// 检查翻页
			if (turnState == TurnState.autoRead) {
				resumeAutoRead();
			} else if (turnState == TurnState.turnBackward) {
				turnToPrevious();
			} else if (turnState == TurnState.turnForward) {
				handleTapAt(null);

			} else {
				refreshPage();
			}

		} else {
			stopAutoRead();
			Toast.makeText(activity, "加载失败，请检查后重试！",
					Toast.LENGTH_SHORT).show();
			if (turnState == TurnState.updateCurrent) {
				overlay.setVisibility(View.VISIBLE);
				bringChildToFront(overlay);
			}
		}
	}

	@Override
	public final void onProgressCommitted(int level) {
		ChapterReader.instance.setProgress(level);
	}

	public final void setDayMode(boolean isDay) {
		applyDayNight(isDay);
	}

	/**
	 * Hides the overlay before reloading, so a retry clears a shown failure screen even if the
	 * reload starts another load.
	 */
	public final boolean refreshPage() {
		overlay.setVisibility(View.GONE);
		return loadPageInto(nextPage);
	}

	/**
	 * Like tapCenter, ignored while auto reading.
	 */
	public final void tapLeft() {
		if (autoReadTask == null)
			turnToPrevious();
	}

	public final void tapCenter() {
		if (autoReadTask == null)
			handleTapAt(null);
	}

	@Override
	public final void setTheme(int theme) {
		applyThemeIndex(theme);
	}

	public final boolean isAutoReading() {
		return autoReadTask != null;
	}

	/**
	 * The first call replaces the visible page with a fresh view, reloads it and creates the task.
	 * applyDayNight runs after the task exists, so the background overrides make the new view
	 * transparent. Later calls only resume.
	 */
	public final void startAutoRead() {

        if (autoReadTask == null) {
	        if (nextPage != null) {
	            removeView(nextPage);
	            nextPage.recycle();
	        }
	        nextPage = new PageContentView(getContext());
	        nextPage.setup(pager, new PageInfo());
	        addView(nextPage);
	        refreshPage();
	        offsetView(curPage, 0);
	        autoReadTask = new AutoReadTask(this);
	        applyDayNight(activity.getReadSettings().isDayMode());
	        readStartTime = System.currentTimeMillis();
        }
		resumeAutoRead();
	}

	public final void stopAutoRead() {
		if (autoReadTask != null) {
            autoReadTask.cancel();
            autoReadTask = null;
            
            // Reapplied after the task is cleared so the overrides give the visible page its
            // opaque background back.
            applyDayNight(activity.getReadSettings().isDayMode());
            nextPage.setDrawMode(DrawMode.kDrawFull);
            curPage.setDrawMode(DrawMode.kDrawFull);
            readStartTime = 0L;
		}
	}

	public final void resumeAutoRead() {

		// The next page has to be prepared before the task runs; if a load starts, turnState
		// autoRead makes onLoadResult call this again.
		if (autoReadTask == null || !checkForwardPage())
			return;
		autoReadTask.resume();
		autoReadTask.start();
	}

	public final void pauseAutoRead() {
		if (autoReadTask != null)
			autoReadTask.pause();

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldW, int oldH) {
		simpleAnimator.setWidth(w);
		slideAnimator.setSize(w, h);
		viewWidth = w;
		viewHeight = h;
		if (w > h) {
			pager.setViewport(w, h, dpToPx(15), dpToPx(16), dpToPx(15),
					dpToPx(28));

		} else {
			pager.setViewport(w, h, dpToPx(15), dpToPx(20), dpToPx(15),
					dpToPx(28));
		}
		refreshPage();

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		boolean result = true;

		if (overlay.getVisibility() == View.VISIBLE)
			result = false;

		else if (activity.isMenuShowing())
			result = false;

		else if (autoReadTask == null || !autoReadTask.onTouch(event)) {
			int x = (int) event.getX();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = x;
				downY = (int) event.getY();
				gestureState = GestureState.kWaiting;
				prevGesture = GestureState.kNone;
				pendingDirection = GestureState.kNone;
				return result;
			case MotionEvent.ACTION_UP:

				if (gestureState != GestureState.kNone) {
					if (gestureState == GestureState.kWaiting) {
						int eventX = (int) event.getX();
						int eventY = (int) event.getY();
						// Zones for a 1080x1920 view: x up to 360 turns back (only up to 216 when
						// locked), x from 361 to 719 above y 1440 opens the menu, and everything
						// else, including the middle bottom quarter, turns forward.
						int divideY = viewHeight / 4;
						int divideX = viewWidth / 3;

						if (eventX <= divideX) {
							if ((!turnLocked || (eventX <= viewWidth / 5))) {
								turnToPrevious();
							}
						} else if ((eventX < viewWidth - divideX)
								&& ((eventY < viewHeight - divideY) || (eventX < divideX))) {
							// 点击屏幕中间显示工具栏
							if (!turnLocked) {
								activity.showReadMenu();
							}
						} else {
							handleTapAt(event);
						}
					} else {
						// Commit only when the last fling direction matches the starting one; a
						// drag that never got flingPx past its start leaves pendingDirection at
						// kNone and is cancelled. Cancelling passes finish the opposite flag to a
						// commit, and reader and views stay unchanged.
						if (prevGesture == pendingDirection) {
							if (GestureState.kMoveToRight == pendingDirection)
								finishTurnBackward();
							else {
								finishTurnForward();
							}
						} else {
							currentAnimator.finish(GestureState.kMoveToRight == prevGesture);
						}
					}
					gestureState = GestureState.kNone;
					return result;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (GestureState.kNone != gestureState) {

					// Moves with more than one pointer are swallowed without driving the turn.
					if (event.getPointerCount() > 1) {
						handled = true;
						break;
					}

					if (GestureState.kWaiting == gestureState) {

						if (Math.abs(x - downX) < slopPx) {
							handled = true;
							break;
						}

						// The first move past the slop decides the direction; if that turn cannot
						// begin, the gesture ends and later moves fall through.
						if (x > downX) {
							if (!beginTurnBackward()) {
								gestureState = GestureState.kNone;
								break;
							}
							gestureState = GestureState.kMoveToRight;
						} else {
							if (!beginTurnForward()) {
								gestureState = GestureState.kNone;
								break;
							}
							gestureState = GestureState.kMoveToLeft;
						}
						prevGesture = gestureState;
						lastMoveX = downX;
						moveStartX = downX;
						// The animator starts from the down point, not the current x, so the page
						// follows the finger from where it touched.
						currentAnimator
								.move(downX, downY,
										GestureState.kMoveToLeft == gestureState);
					}

					// Each change of direction resets lastMoveX to the turning point.
					if (GestureState.kMoveToRight == gestureState) {

						if (x < moveStartX) {
							gestureState = GestureState.kMoveToLeft;
							lastMoveX = moveStartX;
						}
						moveStartX = x;
					} else {
						if (GestureState.kMoveToLeft != gestureState) {
							currentAnimator.onTouch(event);
							return result;
						}
						if (x > moveStartX) {
							gestureState = GestureState.kMoveToRight;
							lastMoveX = moveStartX;
						}
						moveStartX = x;
					}
					// Example with flingPx 30: a drag right from 100 to 300 that comes back to 260
					// is 40 past the reversal at 300, so pendingDirection becomes kMoveToLeft and
					// release cancels the backward turn.
					if (Math.abs(x - lastMoveX) > flingPx) {
						if (x > lastMoveX) {
							pendingDirection = GestureState.kMoveToRight;
						} else {
							pendingDirection = GestureState.kMoveToLeft;
						}
					}
					currentAnimator.onTouch(event);
					return result;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				gestureState = GestureState.kNone;
				return result;
			default:
				// Other actions go to the default FrameLayout handling, and its answer becomes the
				// result.
				handled = super.onTouchEvent(event);
				break;
			}
			result = handled;
		}
		return result;
	}

	@Override
	public void setBackgroundColor(int pColor) {
		if (autoReadTask == null)
			nextPage.setBackgroundColor(pColor);
		else
			nextPage.setBackgroundColor(Color.TRANSPARENT);

		curPage.setBackgroundColor(pColor);
		slideAnimator.getContentView().setBackgroundColor(pColor);
		overlay.setBackgroundColor(pColor);
		nextPage.invalidateContent();
		curPage.invalidateContent();
	}

	@Override
	public void setBackgroundResource(int resid) {
		if (autoReadTask == null) {
			nextPage.setBackgroundResource(resid);
		} else {
			nextPage.setBackgroundColor(Color.TRANSPARENT);
		}
		curPage.setBackgroundResource(resid);
		slideAnimator.getContentView().setBackgroundResource(resid);
		overlay.setBackgroundResource(resid);
		nextPage.invalidateContent();
		curPage.invalidateContent();
	}

}
