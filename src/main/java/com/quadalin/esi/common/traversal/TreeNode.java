/*
 * A tree node with an ordered child list; each node stores its position in its parent's list, and
 * TreeNodeNavigator reads that position to find siblings.
 */
package com.quadalin.esi.common.traversal;

import java.util.ArrayList;
import java.util.List;

/**
 * A tree node implementation. The tree structure is modeled by the parent/children relations with
 * parent tracking only.
 */
class TreeNode {

    private TreeNode parent;
    private List<TreeNode> children = new ArrayList<TreeNode>();
    private int index;
    private String name;

    TreeNode(TreeNode parent, String name) {
        this.name = name;
        if (parent != null) {
            this.parent = parent;
            this.parent.addChild(this);
        }
    }

    void addChild(TreeNode child) {
        children.add(child);
        // The index is the child's slot in this list, so the first child gets 0 and the third gets
        // 2.
        child.index = children.size() - 1;
        child.parent = this;
    }

    TreeNode getChild(int index) {
        return children.get(index);
    }

    int getIndex() {
        return index;
    }

    int childCount() {
        return children.size();
    }

    TreeNode getParent() {
        return parent;
    }

    @Override
    public String toString() {
        return name;
    }
}
