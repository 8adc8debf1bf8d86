package com.quadalin.esi.helper.util.service;

/**
 * The same locator as {@link com.quadalin.esi.helper.util.osgi.ServiceLocator}, under the name some callers use.
 */
public class ServiceLocator extends com.quadalin.esi.helper.util.osgi.ServiceLocator {
}
