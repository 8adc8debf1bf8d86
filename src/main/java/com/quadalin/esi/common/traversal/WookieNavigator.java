/*
 * Navigates WookieNode trees by treating each node's first list followed by its second list as one
 * ordered run of children. Only firstChild, nextSibling and parent are answered; the bulk queries,
 * childrenOf included, throw UnsupportedOperationException, so a walk that needs childrenOf, such
 * as BreadthFirstIterator, cannot use it.
 */
package com.quadalin.esi.common.traversal;

import java.util.List;
import java.util.Map;

/**
 * A tree navigator for the WookieNode class
 */
class WookieNavigator implements TreeNavigator<WookieNode> {

    @Override
    public WookieNode firstChild(WookieNode node) {
        // The first list is preferred; a node with only second children starts at the head of its
        // second list.
        if (node.firstChildren.size() > 0) {
            return node.firstChildren.get(0);
        }
        return (node.secondChildren.size() > 0) ? node.secondChildren.get(0) : null;
    }

    @Override
    public WookieNode nextSibling(WookieNode node) {
        WookieNode parent = node.parent;
        if (parent == null) {
            return null;//no parent => no sibling
        }
        int ix = node.index;
        // The == tests list identity to tell which of the parent's two lists holds the node;
        // List.equals would compare contents instead.
        if (node.siblings == parent.firstChildren) {
            //current node is a first child
            if (ix < parent.firstChildren.size() - 1) {
                // For firstChildren [a, b] and secondChildren [c]: a gives b, b as the last first
                // child gives c, and c gives null.
                return parent.firstChildren.get(ix + 1);
            } else if (ix == parent.firstChildren.size() - 1) {
                //last first child - next sibling is the first second child or null
                return (parent.secondChildren.size() > 0) ? parent.secondChildren.get(0) : null;
            } else {
                return null;
            }
        } else if (node.siblings == parent.secondChildren) {
            //current node is a second child
            return ix < parent.secondChildren.size() - 1 ? parent.secondChildren.get(ix + 1) : null;
        } else {
            // Reached when the node's siblings list is neither of its parent's lists.
            throw new IllegalStateException();
        }
    }

    @Override
    public WookieNode parent(WookieNode node) {
        return node.parent;
    }

    @Override
    public List<WookieNode> descendantsOf(WookieNode node) {
        throw new UnsupportedOperationException("Not support :)");
    }

    @Override
    public Map<WookieNode, List<WookieNode>> descendantsMapOf(List<WookieNode> nodes) {
        throw new UnsupportedOperationException("Not support :)");
    }

    @Override
    public List<WookieNode> childrenOf(WookieNode node) {
        throw new UnsupportedOperationException("Not support :)");
    }

    @Override
    public Map<WookieNode, List<WookieNode>> childrenMapOf(List<WookieNode> nodes) {
        throw new UnsupportedOperationException("Not support :)");
    }

    @Override
    public List<WookieNode> ancestorsOf(WookieNode node) {
        throw new UnsupportedOperationException("Not support :)");
    }

    @Override
    public Map<WookieNode, List<WookieNode>> ancestorsMapOf(List<WookieNode> nodes) {
        throw new UnsupportedOperationException("Not support :)");
    }
}
