package com.jalnorix.bbs.http.connection;

import android.content.Context;

import com.jalnorix.bbs.db.entity.Article;
import com.jalnorix.bbs.http.callback.AsyncIncident;
import com.jalnorix.bbs.http.callback.ConnectionCallback;
import com.jalnorix.bbs.http.response.ForumInfoListResponse;
import com.jalnorix.lib.util.FileUtils;
import com.jalnorix.lib.util.UiUtils;
import com.jalnorix.lib.util.WebRequest2;

import java.util.List;

/**
 * 获取该分类标签帖子列表，如：板块下的帖子列表，个人主页下的帖子列表
 * @see com.jalnorix.bbs.http.response.ForumInfoListResponse
 */
public class ForumInfoListConnector extends BaseConnector {
	String api = "/TopicList/%s?type=%d&filter=%s&order=%s&page=%d&pl=%d";
	/**
	 * This request state is shared. Each getter overwrites fields here, and doGet takes the url
	 * and page from it before its thread starts.
	 */
	ForumInfoListResquest forumRequest = new ForumInfoListResquest();
	public String id;
	/**
	 * The cache file name is this prefix plus the forum id given to the constructor.
	 */
	public String DATA_CACHE_NAME = "forum_infolist_page0_data";
	
	public ForumInfoListConnector(Context context, String id) {
		super(context);
		forumRequest.type = 0;
		forumRequest.filter = "";
		forumRequest.order= "create";
		forumRequest.page = 0;
		forumRequest.pl = 20;
		forumRequest.id = id;
		this.id = id;
	}
	
	private void doGet(ConnectionCallback callback) {
		// With id "12" and the constructor defaults this gives
		// "/TopicList/12?type=0&filter=&order=create&page=0&pl=20&dk=..&ak=..", prefixed
		// with ACCESS_LINK.
		final String url = formatApiUrl(api, forumRequest.id, forumRequest.type, forumRequest.filter, 
				forumRequest.order, forumRequest.page, forumRequest.pl);
		final int page = forumRequest.page;
		super.AsyncRequest(new AsyncIncident() {
			
			@Override
			public Object incident() {
				WebRequest2 request = new WebRequest2();
				byte[] bs = request.SyncGet(url);
				if (bs == null) {
					return null;
				}
				ForumInfoListResponse data = (ForumInfoListResponse) FileUtils.ReadFromJsonData(bs, ForumInfoListResponse.class);
				UiUtils.log("网络访问","帖子板块列表---请求结果："+new String(bs));
				// 只缓存第一页
				if (page == 0) {
					FileUtils.saveDataToFile(context, DATA_CACHE_NAME+id, new String(bs));
				}
				return data;
			}
		}, callback);
	}
	
	/**
	 * Returns null when no cached response is read. Page 0 is the only page ever cached.
	 */
	public List<Article> getCacheData() {
		ForumInfoListResponse data = (ForumInfoListResponse) FileUtils.getCacheData(context, DATA_CACHE_NAME+id, ForumInfoListResponse.class);
		return data!=null?data.List:null;
	}

	/**
	 * 全局模式获取
	 * @param id 板块id
	 * @param type 分类
	 * @param filter 过滤条件
	 * @param order 排序方式，如 create
	 * @param page 页数
	 * @param pl 每页条数
	 */
    public void getForumInfo(String id, int type, String filter, String order, int page, int pl, ConnectionCallback callback) {
    	forumRequest.id = id;
    	forumRequest.type = type;
    	forumRequest.filter = filter;
    	forumRequest.order = order;
    	forumRequest.page = page;
    	forumRequest.pl = pl;
    	doGet(callback);
    }
    
    /**
     * 根据页数获取
     */
    public void getForumInfoByPage(int page, ConnectionCallback callback) {
    	// Only page changes; id, type, filter, order and pl keep their last values.
    	forumRequest.page = page;
    	doGet(callback);
    }
    
    /**
     * 根据分类获取
     */
    public void getForumInfoByType(String id, int type, ConnectionCallback callback) {
    	forumRequest.id = id;
    	forumRequest.type = type;
    	forumRequest.page = 0;
    	doGet(callback);
    }
    
    
}
