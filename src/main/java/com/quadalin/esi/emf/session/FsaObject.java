/*
 * Declares the contract for a session-managed EMF object: its owning store, its data, a state
 * setter, tracking of incoming strong references, and a lock. ObjectStateMachine writes the
 * object's state through esiState and calls gone when the object is destroyed.
 */
package com.quadalin.esi.emf.session;

import com.quadalin.esi.api.EsiObject;
import com.quadalin.esi.api.State;
import com.quadalin.esi.core.msg.info.Ref;
import com.quadalin.esi.core.msg.info.impl.EObjectData;

import org.eclipse.emf.ecore.InternalEObject;

public interface FsaObject extends EsiObject, InternalEObject {
	
	public EsiObjectStore esiStore();

	public void esiStore(EsiObjectStore incomingStore);

	public void esiState(State newState);

	public void esiStoreAndData(EsiObjectStore store, EObjectData esiData );
	
	public EObjectData esiData();
	public void esiData(EObjectData data);
	
	public void gone();

	public Ref addIncomingStrongRef(Ref ref);
	public void removeIncomingStrongRef(Ref ref);
	public void clearStrongRefs();
	
	public void lock();
	
	public void unlock();

}
