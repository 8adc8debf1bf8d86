/*
 * Empty class implementing INOSGiBundle, with no members of its own.
 */
package com.quadalin.esi.net;

import com.quadalin.esi.helper.INOSGiBundle;

public class NOSGiBundle implements INOSGiBundle {
}
