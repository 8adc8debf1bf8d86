package com.quadalin.esi.common.traversal;

/**
 * Level-by-level tree walk as a Java Iterator; getDepth() returns the current level.
 */
public class DepthFirstIterator<T> extends AbstractTreeIterator<T> {

    /**
     * Guards the one-time setup on the first findNext call.
     */
    private boolean firstCall = true;
    private int depth;
    private boolean startNotStop;

    public DepthFirstIterator(T start, T limit, TreeNavigator<T> navigator, boolean startNotStop) {
        super(start, limit, navigator, startNotStop);
    }

    public int getDepth() {
        return depth;
    }

    @Override
    protected T findNext() {
        fetched = true;
        if (firstCall) {
            firstCall = false;
            // Recomputed here: this is false only when start equals the limit. In that case the
            // start's siblings are never taken, which keeps the walk inside the limit.
            startNotStop = (limit == null || !limit.equals(lastReturned));
            if (includeStart) {
                return lastReturned;// first step will be done upon next call
            }
        }

        //
        // first try next sibling
        //
        if (depth > 0 || startNotStop) {
            T sibling = navigator.nextSibling(lastReturned);
            if (sibling != null) {
                return sibling;
            }
        }//otherwise we are at the iterator boundary and there is no same level sibling

        //
        // try parents' siblings starting from the lower level
        //
        int parentCount = 0;
        T parent, currentParent = lastReturned;
        // Climb one ancestor at a time and search that ancestor's following siblings, in order,
        // for the leftmost node parentCount levels below them, which is on the current level.
        // If none of them has such a node, the next ancestor up is tried.
        if (limit == null || !lastReturned.equals(limit)) {
            while ((parent = navigator.parent(currentParent)) != null) {
                parentCount++;
                currentParent = parent;
                if (limit != null && currentParent.equals(limit)) {
                    // Climbing never passes the limit, so no node outside its subtree is returned.
                    break;
                }
                for (T parentsSibling = navigator.nextSibling(currentParent); parentsSibling != null;
                        parentsSibling = navigator.nextSibling(parentsSibling)) {
                    T first = findAtDepth(parentsSibling, parentCount);
                    if (first != null) {
                        return first;
                    }
                }
            }
        }

        //otherwise those are no more parents or ancestor is not in scope
        //so try to find the first node in the next level of depth
        T nextDepthNode = findAtDepth(currentParent, parentCount + 1);
        // When the level is exhausted, currentParent is the limit or the topmost ancestor. The
        // search looks parentCount + 1 levels below it, which is one level below lastReturned.
        // depth grows only if such a node exists.
        if (nextDepthNode != null) {
            depth++;
        }
        return nextDepthNode;
    }

    /**
     * Returns the leftmost node exactly depth levels below node, or null. Depth 1 means a direct
     * child.
     */
    private T findAtDepth(T node, int depth) {
        if (depth == 1) {
            return navigator.firstChild(node);
        }
        for (T sibling = navigator.firstChild(node); sibling != null; sibling = navigator.nextSibling(sibling)) {
            T firstChild = findAtDepth(sibling, depth - 1);
            if (firstChild != null) {
                return firstChild;
            }
        }
        return null;
    }
}
