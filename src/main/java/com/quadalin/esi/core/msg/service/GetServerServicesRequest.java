/*
 * Requests the server's service URLs. It carries only the map of library names to versions held by
 * CompatibleVersionMessage.
 */
package com.quadalin.esi.core.msg.service;

import java.util.Map;

public class GetServerServicesRequest extends CompatibleVersionMessage
{

    private static final long serialVersionUID = -8655099569473622209L;

    public GetServerServicesRequest(Map<String, String> versionInfo)
    {
        super(versionInfo);
    }

}
