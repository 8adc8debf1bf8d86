/*
 * Holds one change record for a branch revision: a list of object ids and an array of state bytes,
 * where the byte at each index belongs to the id at the same index. The constructor requires both
 * to have the same length. Each of the four per-state getters runs one shared scan that decodes
 * the bytes into HistoryState values and keeps the ids whose state matches.
 */
package com.quadalin.esi.emf.session;

import com.quadalin.esi.api.ChangeDetail;
import com.quadalin.esi.api.HistoryState;
import com.quadalin.esi.helper.check.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ChangeDetailImpl implements ChangeDetail
{

  private final List<UUID> scopeIds;
  private final long revision;
  private final UUID branchId;


  private Byte[] stateValues;


  public ChangeDetailImpl(List<UUID> i_scopeIds, long i_revision, UUID i_branchId, Byte[] i_stateValues)
  {
    Preconditions.assertNotNull(i_scopeIds);
    Preconditions.checkNotNull("stateValues", i_stateValues);
    Preconditions.checkEqual("size of scope and stateValues are not equal", i_scopeIds.size(), i_stateValues.length);

    scopeIds = i_scopeIds;
    revision = i_revision;
    branchId = i_branchId;

    stateValues = i_stateValues;
  }

  @Override
  public long getRevision()
  {
    return revision;
  }

  @Override
  public UUID getBranchID()
  {
    return branchId;
  }


  @Override
  public List<UUID> getCreated()
  {
    return getIdsInState(HistoryState.CREATED);
  }

  @Override
  public List<UUID> getModified()
  {
    return getIdsInState(HistoryState.MODIFIED);
  }

  @Override
  public List<UUID> getDeleted()
  {
    return getIdsInState(HistoryState.DELETED);
  }

  @Override
  public List<UUID> getRestored()
  {
    return getIdsInState(HistoryState.RESTORED);
  }

  /**
   * @param state the HistoryState for which the ids shall be returned
   * @return the ids which are in the given historystate
   */
  private List<UUID> getIdsInState(HistoryState state)
  {
    List<UUID> result = new ArrayList<UUID>(scopeIds.size());

    // The index i moves through stateValues in step with the walk over scopeIds; the constructor's
    // size check keeps it in range.
    int i = 0;
    for (UUID id : scopeIds)
    {
      // A null byte leaves idState null, so that id matches none of the four getters and appears
      // in no list.
      HistoryState idState = null;
      Byte stateValue = stateValues[i];
      if (stateValue != null)
        idState = HistoryState.getState(stateValue);
      if (state == idState)
        result.add(id);
      i++;
    }

    return result;
  }

}
