/*
 * Holds a single data-binding id, _all, fixed at zero.
 */
package com.privivan.rtl;

public class BR
{
	public static final int _all = 0;
}
