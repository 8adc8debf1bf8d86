package com.quadalin.esi.common.traversal;

import java.util.List;
import java.util.Map;

/**
 * Provides tree traversal for a tree node
 */
public interface TreeNavigator<T> extends ChildrenProvider<T> {

    /** Returns the first child or null */
    T firstChild(T node);

    /** Returns the next sibling or null */
    T nextSibling(T node);

    /** Returns the parent of the node or null */
    T parent(T node);

    /** Returns all subtree nodes */
    List<T> descendantsOf(T node);

    /** Returns the map of descendants for each element of the input list */
    Map<T, List<T>> descendantsMapOf(List<T> nodes);

    /** Returns ancestors of the node */
    List<T> ancestorsOf(T node);

    /** Returns the map of directly related ancestors for each node of the input list */
    Map<T, List<T>> ancestorsMapOf(List<T> nodes);
}
