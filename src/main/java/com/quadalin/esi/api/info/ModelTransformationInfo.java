package com.quadalin.esi.api.info;

import com.quadalin.esi.api.messages.info.IdAndRev;

import java.util.List;
import java.util.UUID;

/**
 * Describes a model change. The from getters give the source cluster, application and schema, and
 * the lists hold transformed and cloned resources with their revisions.
 */
public interface ModelTransformationInfo {

    /**
     * @return the duration the time when the change had been made
     */
    public int getTime();

    /**
     * @return the id of the cluster where change had been made
     */
    public UUID fromClusterID();

    /**
     * @return the version of data-server
     */
    public String fromAppVersion();

    /**
     * @return the version of the schema where change had been made
     */
    public int fromSchemaVersion();

    /**
     * @return EPackage nsUri where change had been made
     */
    public List<String> fromEPackageNsURIs();

    /**
     * @return ids and revisions of transformed resources
     */
    public List<IdAndRev> getTranformedResources();

    /**
     * @return ids and revisions of cloned resources
     */
    public List<IdAndRev> getClonedResources();
}
