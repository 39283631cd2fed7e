/*
 * Stand-in for the update SDK's settings (stubs/sdk): the user's choices on an update dialog, and
 * where the update server is.
 */
package com.baidu.kirin;

public final class KirinConfig {
	public static final int CONFIRM_UPDATE = 1;
	public static final int LATER_UPDATE = 2;

	/** The update server; runs point it at this machine through the http proxy properties. */
	public static String UPDATE_URL = "http://update.sdk.stand-in/kirin/update";
	public static String CHOICE_URL = "http://update.sdk.stand-in/kirin/choice";

	private KirinConfig() {
	}
}
