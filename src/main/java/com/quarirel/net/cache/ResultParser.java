/*
 * Turns raw response text into a result, and supplies the value used when a fetch fails.
 */
package com.quarirel.net.cache;

public abstract class ResultParser {
	public abstract Object parse(Object result);
	public abstract Object emptyResult();
}
