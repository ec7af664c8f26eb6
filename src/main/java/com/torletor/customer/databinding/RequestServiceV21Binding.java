package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binding for a layout-v21 variant of activity_rquest_service (tag
 * layout-v21/activity_rquest_service_0); it holds the same views as the plain one.
 */
public final class RequestServiceV21Binding extends RequestServiceLayoutBinding {

    /**
     * Shares every view, flag and toolbar rule with RequestServiceLayoutBinding, and adds nothing
     * of its own.
     */
    public RequestServiceV21Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
