package com.quadalin.esi.emf.internal.core;

/**
 * The local model cache shared by the sessions of one factory; its path is the cache directory.
 */
public interface ModelCache {

  String getPath();

  void setPath(String path);
}
