package com.quadalin.esi.emf.backend.store;

import com.quadalin.esi.core.msg.info.EPackageInfo;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipOutputStream;

/**
 * The repository containing stored ECore packages.
 */
public interface PackageStore extends Repository {
    /**
     * Packages are keyed by UUID; getPackageByName looks one up by name instead.
     */
    boolean hasPackage(UUID id);

    EPackageInfo getPackage(UUID id);

    EPackageInfo getPackageByName(String name);

    List<UUID> listPackageIds();

    void savePackage(EPackageInfo epackage);

    void deletePackage(UUID id);

    /**
     * Load packages from the image.
     *
     * @param source Image file
     * @param limits Packages to be retrieved
     */
    void importPackages(File source, List<UUID> limits);

    /**
     * @param zip      Zip output where the packages will be put
     * @param packages List of package IDs to be written to zip
     * @throws IOException if writing to the zip fails
     */
    void exportPackages(ZipOutputStream zip, List<UUID> packages) throws IOException;

    /**
     * Lists package ids held in a file, which can serve as limits for importPackages.
     */
    List<UUID> listPackagesIn(File sourceFile);
}
