package com.torletor.customer.model;

public final class NamedPair {

    public final String getFirst() {
        return this.first;
    }

    public final String getSecond() {
        return this.second;
    }

    private String first;

    private String second;

    /**
     * id is ignored; only first and second are kept.
     */
    public NamedPair(String id, String first, String second) {
        this.first = first;
        this.second = second;
    }
}
