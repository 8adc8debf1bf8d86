/*
 * Bundles one transaction's writes to a resource: new objects, changed objects and IDs of deleted
 * objects, with the resource ID taken from the transaction.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;
import com.quadalin.esi.core.msg.info.Transaction;
import com.quadalin.esi.core.msg.info.impl.EObjectData;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class WriteEObjectMsg extends MsgWithResourceID {
  private static final long serialVersionUID = -8663364500907449112L;

  private Transaction tx;
  private List<EObjectData> neww;
  private List<EObjectData> dirty;
  private List<UUID> deleted;

  public WriteEObjectMsg(UUID sessionID, Transaction tx,
                         ArrayList<EObjectData> newObjects, ArrayList<EObjectData> dirtyObjects,
                         ArrayList<UUID> deletedIDs) {
    // tx must not be null, because its resource ID is read before any field is set.
    super(sessionID, tx.getResourceID());
    this.tx = tx;
    // Each list is copied, so later changes to the caller's lists do not reach the message. The
    // getters, though, return these copies directly, so changes made through them are visible in
    // the message.
    neww = new ArrayList<EObjectData>(newObjects);
    dirty = new ArrayList<EObjectData>(dirtyObjects);
    deleted = new ArrayList<UUID>(deletedIDs);
  }

  public List<EObjectData> getNewEObjectDatas() {
    return neww;
  }

  public List<EObjectData> getDirtyEObjectDatas() {
    return dirty;
  }

  public List<UUID> getDeletedEObjectIDs() {
    return deleted;
  }

  public Transaction getTransaction() {
    return tx;
  }
}
