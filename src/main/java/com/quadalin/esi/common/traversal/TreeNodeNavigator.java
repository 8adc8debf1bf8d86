/*
 * Adapts TreeNode to TreeNavigator, answering firstChild, nextSibling and parent from each node's
 * child list and stored index, and building childrenOf from firstChild and nextSibling.
 */
package com.quadalin.esi.common.traversal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An implementation of TreeNavigator<T> for the TreeNode class
 */
class TreeNodeNavigator implements TreeNavigator<TreeNode> {

    @Override
    public TreeNode firstChild(TreeNode node) {
        return (node.childCount() > 0) ? node.getChild(0) : null;
    }

    @Override
    public TreeNode parent(TreeNode node) {
        return node.getParent();
    }

    @Override
    public TreeNode nextSibling(TreeNode node) {
        // A root has no parent, so it has no siblings.
        TreeNode p = node.getParent();
        if (p == null) {
            return null;
        }
        // The sibling is the parent's child one slot further on; for the last child, ix + 1 equals
        // childCount and null is returned.
        int ix = node.getIndex();
        return (ix + 1 < p.childCount() ? p.getChild(ix + 1) : null);
    }

    @Override
    public List<TreeNode> descendantsOf(TreeNode node) {
        // Only firstChild, nextSibling, parent and childrenOf are supported. The other bulk
        // queries throw UnsupportedOperationException.
        throw new UnsupportedOperationException("Not support :)");
    }

    @Override
    public Map<TreeNode, List<TreeNode>> descendantsMapOf(List<TreeNode> nodes) {
        throw new UnsupportedOperationException("Not support :)");
    }

    @Override
    public List<TreeNode> childrenOf(TreeNode node) {
        // A new list is built on each call by following firstChild and nextSibling, so a leaf
        // yields an empty list rather than null; BreadthFirstIterator loops over this list to
        // queue children.
        List<TreeNode> children = new ArrayList<TreeNode>();
        for (TreeNode child = firstChild(node); child != null; child = nextSibling(child)) {
            children.add(child);
        }
        return children;
    }

    @Override
    public Map<TreeNode, List<TreeNode>> childrenMapOf(List<TreeNode> nodes) {
        throw new UnsupportedOperationException("Not support :)");
    }

    @Override
    public List<TreeNode> ancestorsOf(TreeNode node) {
        throw new UnsupportedOperationException("Not support :)");
    }

    @Override
    public Map<TreeNode, List<TreeNode>> ancestorsMapOf(List<TreeNode> nodes) {
        throw new UnsupportedOperationException("Not support :)");
    }
}
