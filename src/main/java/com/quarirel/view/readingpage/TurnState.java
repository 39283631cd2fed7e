package com.quarirel.view.readingpage;

/**
 * What to do again once a chapter has loaded.
 */
enum TurnState {
	/**
	 * Each value is an action held back until a chapter arrives.
	 */
	turnForward, turnBackward, autoRead, updateCurrent
}
