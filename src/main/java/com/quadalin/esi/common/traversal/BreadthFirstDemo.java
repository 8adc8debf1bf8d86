/*
 * Prints a 17-node tree in breadth-first order, three nodes per BreadthFirstIterator, then starts
 * a fresh iterator at the last node printed. The new iterator rebuilds its queue from the root and
 * leaves out its start node, so the printed order carries on unbroken across restarts: root, c1,
 * c2, then gc1, gc2, gc3, and so on.
 */
package com.quadalin.esi.common.traversal;

public class BreadthFirstDemo {

    public static void main(String[] args) {
        TreeNode root = new TreeNode(null, "root");
        TreeNode child1 = new TreeNode(root, "c1");
        TreeNode child2 = new TreeNode(root, "c2");
        TreeNode gchild1 = new TreeNode(child1, "gc1");
        TreeNode gchild2 = new TreeNode(child1, "gc2");
        TreeNode gchild3 = new TreeNode(child2, "gc3");
        TreeNode gchild4 = new TreeNode(child2, "gc4");
        TreeNode ggchild1 = new TreeNode(gchild1, "ggc1");
        TreeNode ggchild2 = new TreeNode(gchild1, "ggc2");
        TreeNode ggchild3 = new TreeNode(gchild2, "ggc3");
        TreeNode ggchild4 = new TreeNode(gchild2, "ggc4");
        TreeNode ggchild5 = new TreeNode(gchild3, "ggc5");
        TreeNode ggchild6 = new TreeNode(gchild3, "ggc6");
        TreeNode ggchild7 = new TreeNode(gchild4, "ggc7");
        TreeNode ggchild8 = new TreeNode(gchild4, "ggc8");
        TreeNode gggchild3_1 = new TreeNode(ggchild3, "gggc3.1");
        TreeNode gggchild5_1 = new TreeNode(ggchild5, "gggc5.1");

        int limit = 3;  // restart the iterator after 'limit' iterations from the last returned node
        boolean startNotStop = true;

        // With no walk limit the walk begins at the root, and the root is printed first because
        // the start node is included.
        BreadthFirstIterator<TreeNode> iter = new BreadthFirstIterator<>(root, null,
                new TreeNodeNavigator(), startNotStop);
        TreeNode n = root;
        while (true) {

            //go for i iterations
            int i = 0;
            while ((i < limit) && iter.hasNext()) {
                n = iter.next();
                System.out.println(n);
                i++;
            }

            // A round that prints fewer than three nodes means the walk has run out; with 17 nodes
            // the sixth round prints two and stops.
            if (i < limit) {
                break;// no more
            }

            //re-start from the last returned node
            iter = new BreadthFirstIterator<>(n, null,
                    new TreeNodeNavigator(), false);
        }
    }
}
