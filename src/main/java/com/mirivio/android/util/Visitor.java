package com.mirivio.android.util;

/**
 * Use the visitor pattern to visit/apply for all nodes of a tree hierarchy
 *
 */
public interface Visitor<Node> {
    /**
     * Node is a type parameter here, not a concrete class.
     */
    public void visit(Node n);
}
