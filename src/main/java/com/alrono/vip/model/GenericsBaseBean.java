/*
 * Subclass of BaseBean with a type parameter T and no fields.
 */
package com.alrono.vip.model;

public class GenericsBaseBean<T> extends BaseBean {
}
