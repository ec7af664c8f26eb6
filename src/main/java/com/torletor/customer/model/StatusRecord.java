/*
 * A type with one three-argument constructor whose body is empty, so instances carry no data.
 */
package com.torletor.customer.model;

public final class StatusRecord {
    public StatusRecord(boolean active, String imageUrl, String name) {
    }
}
