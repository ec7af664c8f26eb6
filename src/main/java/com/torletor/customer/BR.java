package com.torletor.customer;

/**
 * Ids of the observable fields the layouts bind. The layouts declare no variables, so only the
 * whole-object id is left.
 */
public class BR {
    /**
     * Zero stands for a change to the whole object. The bindings compare fieldId against it.
     */
    public static final int _all = 0;
}
