package com.quadalin.esi.client.core;

import com.quadalin.esi.helper.INOSGiBundle;

/**
 * Marks the ESI client bundle as an INOSGiBundle.
 */
public class NOSGiBundle implements INOSGiBundle {
}
