/*
 * Mutable holder of three public int fields, each starting at zero.
 */
package com.torletor.customer.model;

public final class IntTriple {
    public int first;
    public int second;
    public int third;
}
