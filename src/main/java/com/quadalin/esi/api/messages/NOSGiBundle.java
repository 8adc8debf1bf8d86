/*
 * Empty concrete class whose only content is that it implements INOSGiBundle.
 */
package com.quadalin.esi.api.messages;

import com.quadalin.esi.helper.INOSGiBundle;

public class NOSGiBundle implements  INOSGiBundle{
	// Intentionally empty
}
