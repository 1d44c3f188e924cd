/*
 * Declares two callbacks, one for a cancelled mail and one for a sent mail with its text.
 */
package com.galdavik.sgpuzzle;

public interface MyListener
{
	public void onMailCancel();
	public void onMailSend(String text);
}
