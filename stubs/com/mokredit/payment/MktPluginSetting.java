/*
 * Stand-in for the mo9 (MoKredit) plug-in's order setting (outside SDK, not available):
 * the order URI handed to MktPayment in the intent.
 */
package com.mokredit.payment;

import java.io.Serializable;

public class MktPluginSetting implements Serializable {

	private static final long serialVersionUID = 1L;

	public MktPluginSetting(String uri) {
	}
}
