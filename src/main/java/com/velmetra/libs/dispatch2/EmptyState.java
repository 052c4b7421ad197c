/*
 * Result state with no node list, whose only data is a flag telling whether it is active.
 */
package com.velmetra.libs.dispatch2;

public final class EmptyState implements ResultValue {
    public final boolean active;

    public EmptyState(boolean active) {
        this.active = active;
    }

    @Override
    public final NodeList getList() {
        return null;
    }

    @Override
    public final boolean isActive() {
        return this.active;
    }

    @Override
    public final String toString() {
        // The flag picks "Active" or "New" for the text between the braces.
        return com.velmetra.libs.text.ErrorFormatter.build(new StringBuilder("Empty{"), this.active ? "Active" : "New", '}');
    }
}
