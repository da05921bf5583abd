/*
 * Four priority levels, declared in ascending order from LOW to IMMEDIATE.
 */
package com.welrivel.os.qx_os_base_sdk.common.api.thread;

public enum Priority {
	LOW,

	MEDIUM,

	HIGH,

	IMMEDIATE
}
