/*
 * Holds one date's counts of confirmed and unconfirmed leave items.
 */
package com.ixsatia.leaderhelper.bean;

public class Leave4Month {
    public String date;                //日期：年月日
    public int confirmNum;          //已确认数
    public int unConfirm;              //未确认数
}
