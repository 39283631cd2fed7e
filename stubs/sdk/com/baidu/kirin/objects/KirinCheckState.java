/*
 * Stand-in for the update SDK's check result (stubs/sdk): the three results the app compares.
 */
package com.baidu.kirin.objects;

public enum KirinCheckState {
	NEWER_VERSION_FOUND, ALREADY_UP_TO_DATE, ERROR_CHECK_VERSION
}
