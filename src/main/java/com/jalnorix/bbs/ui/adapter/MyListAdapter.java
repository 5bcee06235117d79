package com.jalnorix.bbs.ui.adapter;

/**
 * 楼层内评论（楼中楼）列表的适配器；楼中楼不显示，只用作 MyFourmReplayAdapter 中数组的类型
 */
class MyListAdapter {
}
