package com.quadalin.esi.emf.store.cache;

/**
 * A local store kept in a directory that can be moved.
 */
public interface EmfChange {

  /**
   * Forgets the current directory's content and uses the new directory.
   */
  void changeDirectory(String newDir);

  /**
   * Forgets what is held in memory; the files stay.
   */
  void clear();
}
