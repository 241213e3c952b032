/*
 * Reply fields shared by the subclasses: a numeric code and a message.
 */
package com.alrono.vip.model;

import java.io.Serializable;

public class BaseBean implements Serializable {

    public int code;
    public String message;

}
