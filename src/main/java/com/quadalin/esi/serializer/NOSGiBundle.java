package com.quadalin.esi.serializer;

import com.quadalin.esi.helper.INOSGiBundle;

/**
 * Class NOSGiBundle
 */
public class NOSGiBundle implements INOSGiBundle {
}
