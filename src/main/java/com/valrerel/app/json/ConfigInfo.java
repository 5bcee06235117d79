package com.valrerel.app.json;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用配置: what ConfigLoader keeps in its file. pages are the left menu channels, bgcolors their
 * row colours (#RRGGBB), family the related apps titled family_title.
 */
public class ConfigInfo {
	public List<ChannelInfo> pages = new ArrayList<ChannelInfo>();
	public List<String> bgcolors = new ArrayList<String>();
	public String indeximgsize = "";
	public String listimgsize = "";
	public String search_url = "";
	public String family_title = "";
	public List<BannerInfo> family = new ArrayList<BannerInfo>();
}
