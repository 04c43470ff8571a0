/*
 * Empty marker type for views; it declares no methods.
 */
package com.cymero.cloudjw.base;

public interface BaseView {
}
