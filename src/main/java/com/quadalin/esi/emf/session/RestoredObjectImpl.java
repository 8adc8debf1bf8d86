/*
 * Pairs a restored object instance with its state, which is built as an ObjectDataState from the
 * object data, revision and resource id passed in. Instance and data must not be null, but
 * revision and resource id are not checked.
 */
package com.quadalin.esi.emf.session;

import com.quadalin.esi.api.EObjectState;
import com.quadalin.esi.api.EsiObject;
import com.quadalin.esi.api.RestoredObject;
import com.quadalin.esi.core.msg.info.impl.EObjectData;
import com.quadalin.esi.helper.check.Preconditions;

import java.util.UUID;

public class RestoredObjectImpl implements RestoredObject
{
  private final EsiObject instance;
  private final ObjectDataState state;


  public RestoredObjectImpl(EsiObject i_instance, EObjectData i_objectData,
      long i_revision, UUID i_resource)
  {
    Preconditions.checkNotNull("instance", i_instance);
    Preconditions.checkNotNull("data", i_objectData);
    instance = i_instance;
    state = new ObjectDataState(i_objectData, i_revision, i_resource);
  }

  @Override
  public EsiObject getInstance()
  {
    return instance;
  }

  @Override
  public EObjectState getState()
  {
    return state;
  }
}
