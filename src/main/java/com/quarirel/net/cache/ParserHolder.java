/*
 * Base for fetchers, holding the parser that turns a response into a result.
 */
package com.quarirel.net.cache;

public abstract class ParserHolder {

	ResultParser parser;
	
	public ParserHolder(ResultParser parser) {
		this.parser = parser;
	}
	
}
