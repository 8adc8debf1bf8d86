/*
 * Fixed set of four editions, each with a display name, a database node label and two capability
 * flags; getEdition maps a name back to its constant.
 */
package com.quadalin.esi.api.license;

import com.quadalin.esi.api.exceptions.EsiException;

public enum TWCloudEdition {

	/**
	 * Flags go from none for STANDARD, to unlimited connections only for BUSINESS, to both cluster
	 * and unlimited connections for the two higher editions.
	 */
	STANDARD("Standard", "Single", false, false), BUSINESS("Business", "Single", false, true),
	BUSINESS_PRO("Business Pro", "Single/Cluster", true, true), ENTERPRISE("Enterprise", "Single/Cluster", true, true);

	public String NAME;

	public String DB_NODE_LIMIT_LABEL;
	
	private boolean isDBCluster;
	
	private boolean isConnectionUnlimited;

	TWCloudEdition(String name, String databaseNodeLimitLabel,boolean isDBCluster, boolean ConnectionUnlimited) {
		this.NAME = name;
		this.DB_NODE_LIMIT_LABEL = databaseNodeLimitLabel;
		this.isDBCluster = isDBCluster;
		this.isConnectionUnlimited = ConnectionUnlimited;
	}
	
	public boolean isDBCluster() {
		return this.isDBCluster;
	}

	public boolean isConnectionUnlimited(){
		return this.isConnectionUnlimited;
	}

	/**
	 * Compares ignoring case, so "business pro" gives BUSINESS_PRO; a null or unknown name matches
	 * nothing and throws EsiException.
	 */
	public static TWCloudEdition getEdition(String name){
		if(STANDARD.NAME.equalsIgnoreCase(name)){
			return STANDARD;
		}else if(BUSINESS.NAME.equalsIgnoreCase(name)){
			return BUSINESS;
		}else if(BUSINESS_PRO.NAME.equalsIgnoreCase(name)){
			return BUSINESS_PRO;
		}else if(ENTERPRISE.NAME.equalsIgnoreCase(name)){
			return ENTERPRISE;
		}else{
			throw new EsiException("The given name does not match with TWCloudEdition name.");
		}
	}

}
