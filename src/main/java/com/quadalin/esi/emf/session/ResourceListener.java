/*
 * Callback interface that receives a ResourceHolder in its single handle method.
 */
package com.quadalin.esi.emf.session;

public interface ResourceListener
{
  void handle(ResourceHolder i_resourceHolder);
}
