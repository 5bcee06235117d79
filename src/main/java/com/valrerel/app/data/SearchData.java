package com.valrerel.app.data;

import com.valrerel.app.json.ArticleInfo;

import java.util.ArrayList;

/**
 * 搜索结果列表
 */
public class SearchData extends ArrayList<ArticleInfo> {
}
