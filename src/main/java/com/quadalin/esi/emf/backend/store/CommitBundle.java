/*
 * Groups the data of one commit: new object data, deltas, removed deltas, commit info, properties,
 * package infos, ids and a message. Each field is set once in the constructor and only read back
 * through getters.
 */
package com.quadalin.esi.emf.backend.store;

import com.quadalin.esi.core.msg.info.EPackageInfo;
import com.quadalin.esi.core.msg.info.impl.CommitInfoImpl;
import com.quadalin.esi.core.msg.info.impl.EObjectData;
import com.quadalin.esi.core.msg.info.impl.EObjectDelta;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Encapsulates all objects which are changed between certain branch and revision.
 */
public class CommitBundle {
    private final List<EObjectData> objects;
    private final List<EObjectDelta> deltas;
    private final List<EObjectDelta> removedDeltas;
    private CommitInfoImpl commitInfo;
    private HashMap<String, Object> properties;
    private List<EPackageInfo> packages;
    private List<UUID> ids;
    private String message;

    /**
     * Stores every argument exactly as given, with no null checks and no copies, so each getter
     * hands back the caller's own collection.
     */
    public CommitBundle(CommitInfoImpl commitInfo, HashMap<String, Object> properties, List<EObjectData> objects, List<EObjectDelta> deltas, List<EObjectDelta> removedDeltas, List<EPackageInfo> packages, List<UUID> ids, String message) {
        this.objects = objects;
        this.deltas = deltas;
        this.removedDeltas = removedDeltas;
        this.commitInfo = commitInfo;
        this.properties = properties;
        this.packages = packages;
        this.ids = ids;
        this.message = message;
    }

    public List<EObjectData> getObjects() {
        return objects;
    }

    public List<EObjectDelta> getDeltas() {
        return deltas;
    }

    public List<EObjectDelta> getRemovedDeltas() {
        return removedDeltas;
    }

    public CommitInfoImpl getCommitInfo() {
        return commitInfo;
    }

    /**
     * Looks only at objects, deltas and removedDeltas, so a bundle with just packages, ids,
     * properties or a message still counts as empty. If any of these three lists is null, this
     * throws NullPointerException.
     */
    public boolean isEmpty() {
        if (objects.isEmpty() && deltas.isEmpty() && removedDeltas.isEmpty()) {
            return true;
        }
        return false;
    }

    public HashMap<String, Object> getProperties() {
        return properties;
    }

    public List<EPackageInfo> getPackages() {
        return packages;
    }

    public List<UUID> getIds() {
        return ids;
    }

    public String getMessage() {
        return message;
    }
}
