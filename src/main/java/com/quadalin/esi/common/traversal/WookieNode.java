/*
 * A tree node with two ordered child lists; each child records its parent, the list holding it and
 * its slot there, which WookieNavigator uses to step between siblings.
 */
package com.quadalin.esi.common.traversal;

import java.util.LinkedList;
import java.util.List;

/**
 * A tree model with subtree nodes distributed in two lists of children.
 */
class WookieNode {

    WookieNode parent;
    List<WookieNode> siblings;
    int index;
    List<WookieNode> firstChildren = new LinkedList<WookieNode>(); //two lists of sibling
    List<WookieNode> secondChildren = new LinkedList<WookieNode>();
    String name;

    WookieNode(String name) {
        this.name = name;
    }

    void addFirstChild(WookieNode kid) {
        firstChildren.add(kid);
        kid.parent = this;
        kid.siblings = firstChildren;
        kid.index = firstChildren.size() - 1;
    }

    void addSecondChild(WookieNode kid) {
        secondChildren.add(kid);
        kid.parent = this;
        kid.siblings = secondChildren;
        // Indexes count within each list separately, so the first second child gets 0 even when
        // first children exist.
        kid.index = secondChildren.size() - 1;
    }

    @Override
    public String toString() {
        String sib;
        // A root, never added to a list, is labelled none; otherwise the label tells which parent
        // list holds the node.
        if (siblings == null) {
            sib = "none";
        } else if (siblings == parent.firstChildren) {
            sib = "badWookie";
        } else {
            sib = "goodWookie";
        }
        String pname = (parent != null) ? parent.name : "none";
        return String.format("%s(parent=%s;list=%s;index=%d", name, pname, sib, index);
    }
}
