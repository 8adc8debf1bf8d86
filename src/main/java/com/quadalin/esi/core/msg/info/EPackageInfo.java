/*
 * Describes a package by namespace URI and ID, plus either its bytes or a top-level URI. The
 * constructor chosen decides which one is set; the other stays null.
 */
package com.quadalin.esi.core.msg.info;

import com.quadalin.esi.helper.a.b;

import java.util.UUID;

public class EPackageInfo {
  private final String nsURI;
  private final UUID pkgID;
  private final byte[] bytes;
  private final String topLevelURI;

  /**
   * Each argument is passed to b.a with its label before any field is set.
   */
  public EPackageInfo(String nsURI, UUID pkgID, byte[] bytes) {
    b.a("nsURI", nsURI);
    b.a("pkgId", pkgID);
    b.a("bytes", bytes);

    this.nsURI = nsURI;
    this.pkgID = pkgID;
    this.bytes = bytes;
    topLevelURI = null;
  }

  public EPackageInfo(String nsURI, UUID pkgID, String topLevelURI) {
    b.a("nsURI", nsURI);
    b.a("pkgId", pkgID);
    b.a("topLevelURI", topLevelURI);

    this.nsURI = nsURI;
    this.pkgID = pkgID;
    bytes = null;
    this.topLevelURI = topLevelURI;
  }

  /**
   * Sets neither bytes nor topLevelURI, so both of their getters return null.
   */
  public EPackageInfo(String nsURI, UUID pkgID) {
    b.a("nsURI", nsURI);
    b.a("pkgId", pkgID);

    this.nsURI = nsURI;
    this.pkgID = pkgID;
    bytes = null;
    topLevelURI = null;
  }

  public String getNsURI() {
    return nsURI;
  }

  public UUID getID() {
    return pkgID;
  }

  public byte[] getBytes() {
    return bytes;
  }

  public String getTopLevelURI() {
    return topLevelURI;
  }
}
