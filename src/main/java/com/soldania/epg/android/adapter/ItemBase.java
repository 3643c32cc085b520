package com.soldania.epg.android.adapter;

/**
 * ListView遍历子项显示控件数据
 */
public class ItemBase {

}
