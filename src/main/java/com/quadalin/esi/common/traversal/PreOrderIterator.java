package com.quadalin.esi.common.traversal;

/**
 * Pre-order walk: a node, then its whole subtree, then its next sibling or the nearest ancestor's
 * next sibling.
 */
public class PreOrderIterator<T> extends AbstractTreeIterator<T> {

    private boolean firstCall = true;

    public PreOrderIterator(T start, T limit, TreeNavigator<T> navigator, boolean startNotStop) {
        super(start, limit, navigator, startNotStop);
    }

    @Override
    protected T findNext() {
        fetched = true;
        if (firstCall) {
            firstCall = false;
            if (includeStart) {
                return lastReturned;
            }
        }
        T result = navigator.firstChild(lastReturned);
        if (result != null) {
            return result;
        }

        // A childless limit is the last node in scope, because its siblings lie outside the limit.
        if (limit != null && limit.equals(lastReturned)) {
            return null;//stop searching if the lastReturned node is the last one in scope
        }
        //try sibling of the current node
        result = navigator.nextSibling(lastReturned);
        if (result != null) {
            return result;
        }
        //try with the nearest parent's sibling
        T parent, currentParent = lastReturned;
        while ((parent = navigator.parent(currentParent)) != null) {
            // Reaching the limit while climbing means every node in its subtree has been returned.
            if (limit != null && parent.equals(limit)) {
                return null;//do not go further if the lower limit is reached
            }
            result = navigator.nextSibling(parent);
            if (result != null) {
                return result;
            }
            currentParent = parent;
        }
        return null;//no more parents in scope
    }
}
