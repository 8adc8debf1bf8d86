/*
 * UUID generator that returns a new random UUID from UUID.randomUUID on each call.
 */
package com.quadalin.esi.emf.session;

import com.quadalin.esi.api.raw.UUIDGenerator;

import java.util.UUID;

public class RandomUuidGenerator implements UUIDGenerator
{

  public RandomUuidGenerator()
  {
  }

  @Override
  public UUID generate()
  {
    return UUID.randomUUID();
  }

}
