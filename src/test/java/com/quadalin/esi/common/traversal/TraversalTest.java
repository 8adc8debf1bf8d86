/*
 * Checks the visiting order of three tree iterators on two small trees. WookieNode trees are
 * walked by PreOrderIterator through WookieNavigator, and TreeNode trees by DepthFirstIterator and
 * BreadthFirstIterator through TreeNodeNavigator. Each iterator takes a start node, an optional
 * limit node, a navigator and a boolean flag. The tests cover starting mid-tree, stopping at a
 * limit, and restarting a walk from the node just returned with the flag set to false.
 */
package com.quadalin.esi.common.traversal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The tree walks the two traversal demos rely on.
 */
class TraversalTest {

    /** root(c1(gc1(ggc1), gc2), c2(gc3)) */
    private final TreeNode root = new TreeNode(null, "root");
    /**
     * The TreeNode constructor takes the parent first and links the new node under it, so these
     * fields alone build the tree described above.
     */
    private final TreeNode c1 = new TreeNode(root, "c1");
    private final TreeNode c2 = new TreeNode(root, "c2");
    private final TreeNode gc1 = new TreeNode(c1, "gc1");
    private final TreeNode gc2 = new TreeNode(c1, "gc2");
    private final TreeNode gc3 = new TreeNode(c2, "gc3");
    private final TreeNode ggc1 = new TreeNode(gc1, "ggc1");

    /**
     * Collects String.valueOf of each node; the expected lists rely on TreeNode printing its name.
     */
    private static List<String> names(Iterator<?> walk) {
        List<String> names = new ArrayList<>();
        walk.forEachRemaining(node -> names.add(String.valueOf(node)));
        return names;
    }

    @Test
    void preOrderReadsBothChildListsAsOneAndStopsAtTheLimit() {
        WookieNode n1 = new WookieNode("1");
        WookieNode n11 = new WookieNode("1.1");
        WookieNode n12 = new WookieNode("1.2");
        WookieNode n111 = new WookieNode("1.1.1");
        WookieNode n112 = new WookieNode("1.1.2");
        // 1.1 sits in n1's first child list and 1.2 in its second; the walk reads the first list
        // before the second.
        n1.addFirstChild(n11);
        n1.addSecondChild(n12);
        n11.addSecondChild(n111);
        n11.addSecondChild(n112);
        List<String> all = new ArrayList<>();
        new PreOrderIterator<>(n1, null, new WookieNavigator(), true).forEachRemaining(n -> all.add(n.name));
        assertEquals(List.of("1", "1.1", "1.1.1", "1.1.2", "1.2"), all);

        List<String> fromInner = new ArrayList<>();
        // Starting at 1.1.1, the walk goes on past the start node to its sibling and then to 1.2,
        // not just its own subtree.
        new PreOrderIterator<>(n111, null, new WookieNavigator(), true).forEachRemaining(n -> fromInner.add(n.name));
        assertEquals(List.of("1.1.1", "1.1.2", "1.2"), fromInner);

        List<String> limited = new ArrayList<>();
        // With 1.1 as the limit, the walk stays within 1.1's subtree and never reaches 1.2.
        new PreOrderIterator<>(n11, n11, new WookieNavigator(), true).forEachRemaining(n -> limited.add(n.name));
        assertEquals(List.of("1.1", "1.1.1", "1.1.2"), limited);
    }

    @Test
    void depthFirstIteratorWalksLevelByLevel() {
        DepthFirstIterator<TreeNode> walk = new DepthFirstIterator<>(root, null, new TreeNodeNavigator(), true);
        assertEquals(List.of("root", "c1", "c2", "gc1", "gc2", "gc3", "ggc1"), names(walk));
        // After the walk, the depth is 3, the level of ggc1 with root at 0.
        assertEquals(3, walk.getDepth());

        // top(a(a1), b, c(c1)): c1 stands after b, an uncle with no children
        TreeNode top = new TreeNode(null, "top");
        // Unused constructions still attach to their parents; the expected order visits all of a
        // level before the next, even though b has no children.
        new TreeNode(new TreeNode(top, "a"), "a1");
        new TreeNode(top, "b");
        new TreeNode(new TreeNode(top, "c"), "c1");
        assertEquals(List.of("top", "a", "b", "c", "a1", "c1"),
                names(new DepthFirstIterator<>(top, null, new TreeNodeNavigator(), true)));
    }

    @Test
    void breadthFirstWalkRestartedFromTheLastNodeCoversTheTreeOnce() {
        BreadthFirstIterator<TreeNode> walk = new BreadthFirstIterator<>(root, null, new TreeNodeNavigator(), true);
        List<String> names = new ArrayList<>();
        TreeNode last = root;
        while (walk.hasNext()) {
            last = walk.next();
            names.add(last.toString());
            // After every second node, the walk restarts from the node just returned with the flag
            // set to false; the result equals a single full walk, so each restart continues after
            // that node without repeating it.
            if (names.size() % 2 == 0) {
                walk = new BreadthFirstIterator<>(last, null, new TreeNodeNavigator(), false);
            }
        }
        assertEquals(List.of("root", "c1", "c2", "gc1", "gc2", "gc3", "ggc1"), names);
    }
}
