/*
 * Builds a PackageResolverImpl backed by a fresh ResourceSetImpl and by the given CommitService
 * for loading packages.
 */
package com.quadalin.esi.emf.session;

import com.quadalin.esi.emf.backend.store.CommitService;

import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;

/**
 * Factory for PackageResolver.
 */
public class PackageResolverFactory {

  public static PackageResolver create(CommitService resourceLoader) {
    return new PackageResolverImpl(new ResourceSetImpl(), resourceLoader);
  }
}
