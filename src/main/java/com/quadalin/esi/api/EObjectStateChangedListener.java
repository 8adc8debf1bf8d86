/*
 * Callback told when one object, or a batch of objects, in a resource moves from one State to
 * another.
 */
package com.quadalin.esi.api;

import java.util.Collection;

public interface EObjectStateChangedListener {

	public void stateChanged(EsiResource source, EsiObject esiObject, State oldState, State newState);

    public void stateChanged(EsiResource source, Collection<EsiObject> esiObjects, State oldState, State newState);
}
