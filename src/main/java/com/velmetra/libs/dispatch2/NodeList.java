/*
 * Handler list of an active job; it copies on write, so it can be iterated while handlers are
 * added.
 */
package com.velmetra.libs.dispatch2;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Handlers registered on an active job.
 */
public final class NodeList extends CopyOnWriteArrayList<Object> implements ResultValue {
    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public NodeList getList() {
        return this;
    }
}
