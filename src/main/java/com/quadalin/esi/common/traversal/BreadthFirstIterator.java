package com.quadalin.esi.common.traversal;

import java.util.LinkedList;

/**
 * A breadth-first tree walk as a Java Iterator.
 */
public class BreadthFirstIterator<T> extends AbstractTreeIterator<T> {

    /**
     * Elements in the queue connect child nodes with their depth:
     */
    private class DepthNode {
        /**
         * Depth is counted from the begin point, which has depth 0.
         */
        int depth;
        T node;

        DepthNode(T node, int depth) {
            this.node = node;
            this.depth = depth;
        }

        @Override
        public String toString() {
            return node.toString();
        }
    }
    /** The queue of nodes, appended with new descendants as the walk progresses, starting with a path from the root to start */
    private LinkedList<DepthNode> queue;
    private int depth;

    /**
     * Creates a Breadth-First walk for the default navigation
     */
    public BreadthFirstIterator(T start, T limit, TreeNavigator<T> navigator, boolean startNotStop) {
        super(start, limit, navigator, startNotStop);
        // The queue is built before depth is read, so getDepth() before the first next() reports
        // the depth of the first node to be returned.
        queue = buildInitialQueue();

        DepthNode node = queue.peek();
        if (node != null) {
            depth = node.depth;
        }
    }

    /**
     * Returns the topmost parent of the last returned node, or the node itself
     * if it has no parent.
     */
    private T findRoot() {
        //find the topmost parent node
        T lastParent = lastReturned;
        // At construction lastReturned is the start node, so this walks parent links up from the
        // start.
        T parent = navigator.parent(lastReturned);

        while (parent != null) {
            lastParent = parent;
            parent = navigator.parent(parent);
        }

        return lastParent;
    }

    /** Enqueues the nodes provided for the node together with their depth */
    private void enqueueChildren(DepthNode parent, LinkedList<DepthNode> result) {
        int childrenDepth = parent.depth + 1;
        // Every child is queued at one level below the parent, in list order, behind whatever is
        // already queued.
        for (T child : navigator.childrenOf(parent.node)) {
            result.add(new DepthNode(child, childrenDepth));
        }
    }

    /**
     * Builds the initial breadth-first traverse path. The path is constructed to satisfy
     * the specified start node conditions: the include-start-node flag and specified walk limit.
     * This implementation builds the path by following steps:
     * <ul>
     * <li>Determines the walk beginPoint: either the walk limit or the topmost parent node known from the navigator <i>this.navigator</i>.
     * <li>Adds the walk begin point to the queue.
     * <li>Polls nodes, starting with the begin point, from the queue and enqueues their children until the start node is reached.
     * <li>Puts the start node back at the head of the queue if the include-start-node flag is set, otherwise enqueues its children.
     * </ul>
     * @return the queue of nodes to process
     */
    private LinkedList<DepthNode> buildInitialQueue() {
        // With no limit the walk begins at the topmost ancestor of start. With a limit it begins
        // at the limit, so start must lie in the limit's subtree to be found.
        T beginPoint = (limit == null) ? findRoot() : limit;
        if (beginPoint == null) {
            throw new IllegalArgumentException("Unable to determine the begin point of search scope");
        }
        LinkedList<DepthNode> queue = new LinkedList<DepthNode>();
        queue.add(new DepthNode(beginPoint, 0 /*is not used for beginPoint node*/));
        T start = lastReturned;

        //build the traverse path to the start node (first node to process)
        while (!queue.isEmpty()) {
            DepthNode node = queue.poll();
            if (start.equals(node.node)) {
                if (includeStart) {
                    // Index 0 puts start back at the head, so it is returned first. Nodes already
                    // queued behind it follow.
                    queue.add(0, node);// add the current (start) node
                    break;
                } else {
                    // Without includeStart, start's children go to the tail, after the nodes still
                    // queued ahead of them.
                    enqueueChildren(node, queue);
                    break;
                }
            } else {
                enqueueChildren(node, queue);
            }
        }
        return queue;
    }

    /**
     * Return the next node
     */
    @Override
    protected T findNext() {
        // Children of the polled node are queued before it is returned, so the queue fills one
        // level ahead of the walk. depth follows the last polled node.
        fetched = true;
        DepthNode node = queue.poll();
        if (node == null) {
            return null;
        }
        enqueueChildren(node, queue);
        depth = node.depth;
        return node.node;
    }

    /**
     * The iterator does not support this operation
     */
    @Override
    public void remove() {
        throw new UnsupportedOperationException("BFS<T>.remove");
    }

    /**
     * Returns the current walk depth
     */
    public int getDepth() {
        return depth;
    }
}
