/*
 * Declares an empty class that carries no state or behavior.
 */
package com.welrivel.os.qx_os_sdk.entry;

public class Login
{
}
