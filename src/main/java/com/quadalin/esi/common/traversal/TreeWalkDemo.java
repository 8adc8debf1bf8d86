/*
 * Runs three pre-order walks over 13-node WookieNode trees through WookieNavigator, with no walk
 * limit and the start node included. The trees differ only in how children are split between each
 * node's two child lists, and the walks differ in where they start.
 */
package com.quadalin.esi.common.traversal;

public class TreeWalkDemo {

    public static void main(String[] args) {
        System.out.println("===============");
        demoFullWalk();
        System.out.println("===============");
        demoSkipSubtree();
        System.out.println("===============");
        demoStartWalk();
    }

    /**
     * Uses only first lists, so children keep their call order, and prints all 13 names in
     * pre-order: 1, 1.1, 1.1.1, 1.1.2, 1.1.3, 1.2, and so on to 1.3.3.
     */
    private static void demoFullWalk() {
        WookieNode n1 = new WookieNode("1");
        WookieNode n1_1 = new WookieNode("1.1");
        WookieNode n1_2 = new WookieNode("1.2");
        WookieNode n1_3 = new WookieNode("1.3");
        WookieNode n1_1_1 = new WookieNode("1.1.1");
        WookieNode n1_1_2 = new WookieNode("1.1.2");
        WookieNode n1_1_3 = new WookieNode("1.1.3");
        WookieNode n1_2_1 = new WookieNode("1.2.1");
        WookieNode n1_2_2 = new WookieNode("1.2.2");
        WookieNode n1_2_3 = new WookieNode("1.2.3");
        WookieNode n1_3_1 = new WookieNode("1.3.1");
        WookieNode n1_3_2 = new WookieNode("1.3.2");
        WookieNode n1_3_3 = new WookieNode("1.3.3");

        //           n1
        //      n1.1   n1.2  n1.3
        // n1.1.1  n1.1.2   n1.1.3  n1.2.1  ...

        n1.addFirstChild(n1_1);
        n1.addFirstChild(n1_2);
        n1.addFirstChild(n1_3);

        n1_1.addFirstChild(n1_1_1);
        n1_1.addFirstChild(n1_1_2);
        n1_1.addFirstChild(n1_1_3);

        n1_2.addFirstChild(n1_2_1);
        n1_2.addFirstChild(n1_2_2);
        n1_2.addFirstChild(n1_2_3);

        n1_3.addFirstChild(n1_3_1);
        n1_3.addFirstChild(n1_3_2);
        n1_3.addFirstChild(n1_3_3);

        // Reassigning n1 in the loop does not move the walk, which keeps its own reference to the
        // last returned node.
        PreOrderIterator<WookieNode> iter = new PreOrderIterator<>(n1, null, new WookieNavigator(), true);
        while (iter.hasNext()) {
            n1 = iter.next();
            System.out.println(n1.name);
        }
    }

    /**
     * Builds the same shape but puts some children in the second lists; 1.3 has only second
     * children.
     */
    private static void demoSkipSubtree() {
        WookieNode n1 = new WookieNode("1");
        WookieNode n1_1 = new WookieNode("1.1");
        WookieNode n1_2 = new WookieNode("1.2");
        WookieNode n1_3 = new WookieNode("1.3");
        WookieNode n1_1_1 = new WookieNode("1.1.1");
        WookieNode n1_1_2 = new WookieNode("1.1.2");
        WookieNode n1_1_3 = new WookieNode("1.1.3");
        WookieNode n1_2_1 = new WookieNode("1.2.1");
        WookieNode n1_2_2 = new WookieNode("1.2.2");
        WookieNode n1_2_3 = new WookieNode("1.2.3");
        WookieNode n1_3_1 = new WookieNode("1.3.1");
        WookieNode n1_3_2 = new WookieNode("1.3.2");
        WookieNode n1_3_3 = new WookieNode("1.3.3");

        //           n1
        //      "n1.1"   n1.2  n1.3
        // n1.1.1  n1.1.2   "n1.1.3"  n1.2.1  ...

        n1.addFirstChild(n1_1);
        n1.addFirstChild(n1_2);
        n1.addFirstChild(n1_3);

        n1_1.addFirstChild(n1_1_1);
        n1_1.addFirstChild(n1_1_2);
        // 1.1.3 is the only entry in the second list of 1.1, so WookieNavigator returns it as the
        // sibling after 1.1.2, the last first child.
        n1_1.addSecondChild(n1_1_3);

        n1_2.addFirstChild(n1_2_1);
        n1_2.addSecondChild(n1_2_2);
        n1_2.addSecondChild(n1_2_3);

        // With no first children, firstChild of 1.3 falls back to 1.3.1, the head of the second
        // list.
        n1_3.addSecondChild(n1_3_1);
        n1_3.addSecondChild(n1_3_2);
        n1_3.addSecondChild(n1_3_3);

        // Because the navigator joins the two lists, this prints the same 13 names in the same
        // order as demoFullWalk.
        PreOrderIterator<WookieNode> iter = new PreOrderIterator<>(n1, null, new WookieNavigator(), true);
        while (iter.hasNext()) {
            n1 = iter.next();
            System.out.println(n1.name);
        }
    }

    /**
     * Same split tree as demoSkipSubtree, but the walk starts in the middle, at 1.1.2.
     */
    private static void demoStartWalk() {
        WookieNode n1 = new WookieNode("1");
        WookieNode n1_1 = new WookieNode("1.1");
        WookieNode n1_2 = new WookieNode("1.2");
        WookieNode n1_3 = new WookieNode("1.3");
        WookieNode n1_1_1 = new WookieNode("1.1.1");
        WookieNode n1_1_2 = new WookieNode("1.1.2");
        WookieNode n1_1_3 = new WookieNode("1.1.3");
        WookieNode n1_2_1 = new WookieNode("1.2.1");
        WookieNode n1_2_2 = new WookieNode("1.2.2");
        WookieNode n1_2_3 = new WookieNode("1.2.3");
        WookieNode n1_3_1 = new WookieNode("1.3.1");
        WookieNode n1_3_2 = new WookieNode("1.3.2");
        WookieNode n1_3_3 = new WookieNode("1.3.3");

        //           n1
        //      "n1.1"   n1.2  n1.3
        // n1.1.1  "n1.1.2"   "n1.1.3"  n1.2.1  ...

        n1.addFirstChild(n1_1);
        n1.addFirstChild(n1_2);
        n1.addFirstChild(n1_3);

        n1_1.addFirstChild(n1_1_1);
        n1_1.addFirstChild(n1_1_2);
        n1_1.addSecondChild(n1_1_3);

        n1_2.addFirstChild(n1_2_1);
        n1_2.addSecondChild(n1_2_2);
        n1_2.addSecondChild(n1_2_3);

        n1_3.addSecondChild(n1_3_1);
        n1_3.addSecondChild(n1_3_2);
        n1_3.addSecondChild(n1_3_3);

        //start walk with n1.1.2 node
        PreOrderIterator<WookieNode> iter = new PreOrderIterator<>(n1_1_2, null, new WookieNavigator(), true);
        // Prints 1.1.2, 1.1.3, 1.2, 1.2.1, 1.2.2, 1.2.3, 1.3, 1.3.1, 1.3.2, 1.3.3: nodes before
        // the start in pre-order are skipped, and with no limit the walk climbs out of 1.1 to its
        // next sibling 1.2.
        while (iter.hasNext()) {
            n1_1_2 = iter.next();
            System.out.println(n1_1_2.name);
        }

    }
}
