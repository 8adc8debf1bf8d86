package com.quadalin.esi.core.msg;

import com.quadalin.esi.helper.INOSGiBundle;

/**
 * Marker for the NOSGi bundle of this package.
 */
public class NOSGiBundle implements INOSGiBundle {
}
