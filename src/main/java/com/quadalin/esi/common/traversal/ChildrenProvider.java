package com.quadalin.esi.common.traversal;

import java.util.List;
import java.util.Map;

/**
 * Provides nodes of subtrees
 */
public interface ChildrenProvider<T> {

    /** Returns immediate children of the provided node */
    public List<T> childrenOf(T node);

    /** Returns the map of immediate children for each element of the input list */
    public Map<T, List<T>> childrenMapOf(List<T> nodes);
}
