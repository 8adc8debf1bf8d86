/*
 * Pairs an object returned by RestoreContext.restoreObjects with its EObjectState.
 */
package com.quadalin.esi.api;

public interface RestoredObject {
   public EsiObject getInstance();

   public EObjectState getState();

}
