/*
 * Callable that requests changed EObjects over the loader's "changed_eObject" stream, keyed by a
 * GetChangedEObjectsMsg, and returns what the EObjectReceiver collected.
 */
package com.quadalin.esi.client.core.access.cache;

import com.quadalin.esi.client.core.transfer.EObjectReceiver;
import com.quadalin.esi.core.msg.GetChangedEObjectsMsg;
import com.quadalin.esi.core.msg.info.impl.EObjectLoadResult;

import java.util.Collection;
import java.util.concurrent.Callable;

class ChangedEObjectsTask implements Callable<Collection<EObjectLoadResult>>
{
    private final GetChangedEObjectsMsg key;
    private final EObjectReceiver eObjectReceiver;
    final CacheLoader loader;

    ChangedEObjectsTask(CacheLoader loader, GetChangedEObjectsMsg key, EObjectReceiver eObjectReceiver)
    {
        this.loader = loader;
        this.key = key;
        this.eObjectReceiver = eObjectReceiver;
    }

    @Override
    public Collection<EObjectLoadResult> call() throws Exception
    {
        loader.receiveStream("changed_eObject", this.key, this.eObjectReceiver);
        // The receiver's result is read only after receiveStream returns, so it covers the whole
        // stream; an exception from receiveStream skips this and leaves call.
        return this.eObjectReceiver.getResult();
    }
}
