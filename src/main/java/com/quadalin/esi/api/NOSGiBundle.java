package com.quadalin.esi.api;

import com.quadalin.esi.helper.INOSGiBundle;

/**
 * Main NOSGi classes are extending this class. This class and every other class
 * which are extending it are OSGi bundles only when EsiCommander works in
 * 'Modelserver' mode. In any other mode EsiCommander works outside NOSGi,
 * because of that no NOSGi dependencies are allowed in EsiCommander except for
 * classes extending NOSGiBundle class.
 *
 * 
 *
 */
public class NOSGiBundle implements INOSGiBundle {

}
