/*
 * Implements INOSGiBundle with an empty body, adding no members of its own.
 */
package com.quadalin.esi.common;

import com.quadalin.esi.helper.INOSGiBundle;

public class NOSGiBundle
    implements INOSGiBundle {}
