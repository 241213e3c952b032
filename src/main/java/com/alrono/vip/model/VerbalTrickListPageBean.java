/*
 * Holds a list of text contents, which VerbalTrickListDayBean uses as data.
 */
package com.alrono.vip.model;

import java.util.List;

public class VerbalTrickListPageBean {

    public List<String> contents;
}
