package com.quadalin.esi.core.msg.service;

import java.util.Map;

public abstract class CompatibleVersionMessage
{
    private static final long serialVersionUID = 2223460888880913841L;

    /** version info of libs, key: lib name, val: lib version */
    private final Map<String, String> versionInfo;

    public CompatibleVersionMessage(Map<String, String> versionInfo)
    {
        // The map is kept by reference, so later changes to it show through getVersionInfo.
        this.versionInfo = versionInfo;
    }

    public Map<String, String> getVersionInfo()
    {
        return versionInfo;
    }

}
