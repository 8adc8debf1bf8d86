/*
 * Keeps a two-way mapping between package URIs and EPackageID values, adding a mapping the first
 * time a URI is looked up, and builds EObjectDataImpl instances tagged with the resolved ID. It
 * also records, for each server UUID, which packages have been marked through setServerPkg, and
 * isNewPkg answers from that record. The outer maps are ConcurrentHashMaps. Each per-server inner
 * map is a plain HashMap that is only read or written while synchronized on itself.
 */
package com.quadalin.esi.core.msg.info.impl;

import com.quadalin.esi.common.a.D;
import com.quadalin.esi.helper.a.b;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class EObjectDataFactory
	{
	/**
	 * A shared instance, but the constructor is public, so any other factory keeps its own
	 * separate maps.
	 */
	public static final EObjectDataFactory INSTANCE = new EObjectDataFactory();

	private final Map<String, EPackageID> pkgUriToIdMap;
	private final Map<EPackageID, String> idToPkgUriMap;
	/**
	 * Maps a server UUID to its recorded packages. setServerPkg only ever stores Boolean.FALSE.
	 */
	private final Map<UUID, Map<EPackageID, Boolean>> isNewPkgs;



	public EObjectDataFactory()
		{
		this.pkgUriToIdMap = new ConcurrentHashMap<>();
		this.idToPkgUriMap = new ConcurrentHashMap<>();
		this.isNewPkgs = new ConcurrentHashMap<>();
		}

	/**
	 * The two b.a calls receive the checks that ePackageURI contains "://" and eClassName does
	 * not. A null ePackageURI or eClassName throws NullPointerException from contains.
	 */
	public EObjectData createEObjectData(final UUID id, final String ePackageURI, final String eClassName, final int featureCount)
		{
		b.a("metamodel URI has suspicious format; is caller passing the wrong string?", Boolean.TRUE, ePackageURI.contains("://"));
		b.a("eClassName has suspicious format; is caller passing the wrong string?", Boolean.TRUE, !eClassName.contains("://"));
		final EPackageID ePackageID = this.getEPackageID(ePackageURI);
		return new EObjectDataImpl(id, ePackageID, eClassName, featureCount);
		}

	/**
	 * @return the package URI mapped to the given package ID, or null if there is none
	 */
	public String getEPackageURI(final UUID ePackageID)
		{
		final EPackageID id = EPackageID.get(ePackageID);
		final String adr = this.idToPkgUriMap.get(id);
		return adr;
		}

	/**
	 * On a miss, the mapping is registered with the UUID from D.d(ePackageURI), and the ID is then
	 * read back from pkgUriToIdMap.
	 */
	public EPackageID getEPackageID(final String ePackageURI)
		{
    	EPackageID id = this.pkgUriToIdMap.get(ePackageURI);
    	if (id == null)
    	    {
    	    final UUID uuid = D.d(ePackageURI);
    	    this.addMapping(uuid,ePackageURI);
    	    id = this.pkgUriToIdMap.get(ePackageURI);
    	    }
    	return id;
		}

	/**
	 * Records the package as already known to the given server, unless it is recorded already.
	 */
	public void setServerPkg(final UUID pkgUUID, UUID server)
        {
        final EPackageID pkgID = EPackageID.get(pkgUUID);
        Map<EPackageID, Boolean> list = this.isNewPkgs.get(server);
        if (list == null)
            {
            list = new HashMap<>();
            final Map<EPackageID, Boolean> existinglist = this.isNewPkgs.putIfAbsent(server, list);
            if (existinglist != null)
                {
                list = existinglist;
                }
            }
        synchronized (list)
            {
            if (!list.containsKey(pkgID))
                {
                list.put(pkgID, Boolean.FALSE);
                }
            }
        }


	/**
	 * Returns true when the server has no record at all, or when the package is not recorded for
	 * it. A package marked by setServerPkg yields its stored FALSE.
	 */
	public boolean isNewPkg(final UUID pkgUUID, UUID server)
    	{
    	Map<EPackageID, Boolean> list = this.isNewPkgs.get(server);
        if (list == null)
            {
            return true;
            }
    	final EPackageID pkgID = EPackageID.get(pkgUUID);
    	final boolean isnew;
        synchronized (list)
            {
            final Boolean inlist = list.get(pkgID);
            if (inlist != null)
                {
                isnew = inlist.booleanValue();
                }
            else
                {
                isnew = true;
                }
            }
        return isnew;
    	}

	/**
	 * Keeps both maps consistent. Re-adding an identical URI/ID pair is accepted. A URI already
	 * bound to another ID, or an ID already bound to another URI, throws IllegalStateException
	 * before either map is written.
	 */
	private void addMapping(final UUID ePackageID, final String ePackageURI)
		{
		final EPackageID id = EPackageID.get(ePackageID);
		final EPackageID mappedID = this.pkgUriToIdMap.get(ePackageURI);
		final String mappedURI = this.idToPkgUriMap.get(id);
		if (mappedID != null && !mappedID.equals(id))
			{
			final String msg = String.format("EObjectDataFactory already contained a different mapping for package URI '%s'", ePackageURI);
			throw new IllegalStateException(msg);
			}
		if (mappedURI != null && !mappedURI.equals(ePackageURI))
			{
			final String msg = String.format("EObjectDataFactory already contained a mapping for package ID %s", ePackageID);
			throw new IllegalStateException(msg);
			}
		this.pkgUriToIdMap.put(ePackageURI, id);
		this.idToPkgUriMap.put(id, ePackageURI);
		}


	}
