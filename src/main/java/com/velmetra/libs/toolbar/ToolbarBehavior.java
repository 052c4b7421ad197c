package com.velmetra.libs.toolbar;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * 顶部标题栏的Behavior，请继承此类
 */
public abstract class ToolbarBehavior extends Toolbar implements CoordinatorLayout.AttachedBehavior {
    /**
     * Subclasses supply the behavior; the Toolbar is built with their Context.
     */
    public static final int DEFAULT_STATE = 0;

    protected ToolbarBehavior(Context context) {
        super(context);
    }

}
