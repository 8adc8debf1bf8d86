/*
 * Callable that requests EObjects over the loader's "eObject" stream, keyed by a GetEObjectsMsg,
 * and returns the results the EObjectReceiver gathered from it.
 */
package com.quadalin.esi.client.core.access.cache;

import com.quadalin.esi.client.core.transfer.EObjectReceiver;
import com.quadalin.esi.core.msg.GetEObjectsMsg;
import com.quadalin.esi.core.msg.info.impl.EObjectLoadResult;

import java.util.Collection;
import java.util.concurrent.Callable;

class EObjectsTask implements Callable<Collection<EObjectLoadResult>>
{
    private final GetEObjectsMsg key;
    private final EObjectReceiver eObjectReceiver;
    final CacheLoader loader;

    EObjectsTask(CacheLoader loader, GetEObjectsMsg key, EObjectReceiver eObjectReceiver)
    {
        this.loader = loader;
        this.key = key;
        this.eObjectReceiver = eObjectReceiver;
    }

    @Override
    public Collection<EObjectLoadResult> call() throws Exception
    {
        loader.receiveStream("eObject", this.key, this.eObjectReceiver);
        // Read after receiveStream has returned, so the collection reflects the whole streamed
        // reply; a failure in receiveStream propagates instead.
        return this.eObjectReceiver.getResult();
    }
}
