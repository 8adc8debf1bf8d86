package com.quadalin.esi.common.util;

/**
* Ignores the exception argument passed to it.
*/
public class ExceptionSilencer {

	/**
	 * Marks a deliberately discarded throwable at the call site.
	 */
	public static void ignore(Throwable throwable) {
		//Quietly ignore throwable or exception.
	}

}
