/*
 * Home-page response carrying the zone list, each zone with its forums, plus the slider list.
 */
package com.jalnorix.bbs.http.response;

import com.jalnorix.bbs.db.entity.BBSZone;
import com.jalnorix.bbs.db.entity.TopicSlider;
import com.jalnorix.bbs.http.BaseResponse;

import java.util.List;

/**
 * 论坛首页：分区与轮播图
 */
public class BbsResponse extends BaseResponse {
	public List<BBSZone> Zones;
	public List<TopicSlider> TopicSliders;
}
