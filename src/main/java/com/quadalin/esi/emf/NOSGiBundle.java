/*
 * Empty marker class that implements INOSGiBundle and adds no members.
 */
package com.quadalin.esi.emf;

import com.quadalin.esi.helper.INOSGiBundle;

public class NOSGiBundle implements INOSGiBundle
{
}
