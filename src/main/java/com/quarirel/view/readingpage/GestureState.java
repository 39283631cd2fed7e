package com.quarirel.view.readingpage;

/**
 * Where a touch on the page stands: none, down but not yet moved, or dragging one way.
 */
enum GestureState {
	kNone, kWaiting, kMoveToLeft, kMoveToRight
}
