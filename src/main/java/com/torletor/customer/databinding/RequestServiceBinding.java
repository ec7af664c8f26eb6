package com.torletor.customer.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binding for the plain activity_rquest_service layout (tag layout/activity_rquest_service_0).
 */
public final class RequestServiceBinding extends RequestServiceLayoutBinding {

    /**
     * Adds nothing. The mapping, the flags and the toolbar handling all live in
     * RequestServiceLayoutBinding.
     */
    public RequestServiceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
