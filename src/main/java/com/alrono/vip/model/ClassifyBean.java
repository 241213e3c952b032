/*
 * Plain holder for a classification id and its name.
 */
package com.alrono.vip.model;

public class ClassifyBean {

    public String id;
    public String name;
}
