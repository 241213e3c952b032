/*
 * Model class that declares no fields of its own.
 */
package com.alrono.vip.model;

public class RankingItemBean {
}
