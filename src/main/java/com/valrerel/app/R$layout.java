/*
 * Maps each layout name to an integer resource ID, as public static final int fields with no
 * methods and no state. Every value packs three parts into 32 bits: the top byte 0x7f for the
 * app's own package, the next byte 0x03 for the layout type, and the low 16 bits for the entry
 * index. Entries climb by one per field in the ASCII order of the names, so a name's place in the
 * list sets its index, up to the last few fields.
 */
package com.valrerel.app;

/**
 * Final, with only static members, so it serves as a namespace. Each field is a constant variable,
 * so javac copies its number into every class that reads it; a changed value here does not reach
 * callers compiled earlier until they are rebuilt.
 */
public final class R$layout {
	/**
	 * 0x7f030000 splits into package 0x7f, type 0x03 and entry 0, because the first name in order
	 * takes the lowest index.
	 */
	public static final int about = 0x7f030000;// 关于
	public static final int activity_album_list = 0x7f030001;// 相册列表页
	public static final int activity_article = 0x7f030002;// 文章页面
	public static final int activity_fill_in_the_information = 0x7f030003;// 填写信息
	public static final int activity_forum_info = 0x7f030004;// 论坛信息
	/**
	 * Entry 5, one above activity_forum_info; the two are separate layouts, so using the wrong one
	 * still compiles and quietly resolves to the other layout.
	 */
	public static final int activity_forum_info2 = 0x7f030005;// 论坛信息2

	/**
	 * Entry 6: the blank line above only groups fields visually and neither resets nor skips the
	 * numbering.
	 */
	public static final int activity_forum_search = 0x7f030006;// 论坛搜索
	public static final int activity_friend = 0x7f030007;// 朋友
	public static final int activity_gallery = 0x7f030008;// 相册展示
	public static final int activity_imageload = 0x7f030009;// 加载图片页面
	/**
	 * The low half 0x000a is entry 10; indexes are written in hex, so 0x7f030010 further down is
	 * entry 16, not 10.
	 */
	public static final int activity_input = 0x7f03000a;// 输入页面
	public static final int activity_locationoverlay = 0x7f03000b;// 位置
	/**
	 * Entry 0x0c = 12, between activity_locationoverlay and activity_message in both name order
	 * and value.
	 */
	public static final int activity_luck = 0x7f03000c;
	public static final int activity_message = 0x7f03000d;// 信息页面
	public static final int activity_publish = 0x7f03000e;// 发布页面
	public static final int activity_replay = 0x7f03000f;// 回复页面

	/**
	 * Entry 0x10 = 16; adapter_ sorts after activity_ because 'd' comes after 'c' at the second
	 * letter, which is why this group follows.
	 */
	public static final int adapter_album = 0x7f030010;// 相册
	public static final int adapter_comment_foot = 0x7f030011;// 评论底部
	public static final int adapter_comment_item = 0x7f030012;// 评论项
	public static final int adapter_gallery = 0x7f030013;// 图册
	public static final int adapter_item_null = 0x7f030014;// 适配器项空
	public static final int alert_dialog = 0x7f030015;// 弹窗信息
	public static final int app_download_notification = 0x7f030016;// app下载通知
	public static final int article = 0x7f030017;// 文章
	public static final int article_comment_item = 0x7f030018;// 文章评论项
	public static final int article_list = 0x7f030019;// 文章列表

	public static final int article_list_item = 0x7f03001a;// 文章列表项
	public static final int article_tab_list = 0x7f03001b;// 文章列表
	/**
	 * Entry 0x1c = 28. Names sharing the center_chat_chatroom prefix get consecutive entries: the
	 * bare name first, then the _faceview, _faceview_item and _listview_item forms in order.
	 */
	public static final int center_chat_chatroom = 0x7f03001c;// 中心聊天室
	public static final int center_chat_chatroom_faceview = 0x7f03001d;// 中心聊天室表情视图
	public static final int center_chat_chatroom_faceview_item = 0x7f03001e;// 中心聊天室表情项
	public static final int center_chat_chatroom_listview_item = 0x7f03001f;// 中心聊天室列表项
	public static final int center_checkin_dialog = 0x7f030020;// 中心签到对话框
	public static final int center_frame = 0x7f030021;// 中心框架
	public static final int center_head_bar = 0x7f030022;// 中心头部栏
	public static final int center_home = 0x7f030023;// 中心页面
	public static final int center_login = 0x7f030024;// 中心登陆
	public static final int center_register = 0x7f030025;// 中心注册
	public static final int center_register_success = 0x7f030026;// 中心注册成功
	public static final int center_setting = 0x7f030027;// 中心设置
	public static final int center_share_dialog = 0x7f030028;// 中心分享对话框
	public static final int center_view = 0x7f030029;// 中心视图
	public static final int center_webcenter = 0x7f03002a;// 中心webcenter
	public static final int channel_item = 0x7f03002b;// 频道项

	public static final int cities_layout = 0x7f03002c;// 城市布局
	public static final int comment = 0x7f03002d;// 评论
	public static final int comment_item = 0x7f03002e;// 评论项
	public static final int custom_text_view = 0x7f03002f;// 自定义文本视图
	public static final int empty_data_layout = 0x7f030030;// 空数据布局
	public static final int family = 0x7f030031;// 家庭
	public static final int family_item = 0x7f030032;// 家庭项
	public static final int favorite_list_item = 0x7f030033;// 收藏列表项
	public static final int font_dialog = 0x7f030034;// 字体对话框
	/**
	 * Entry 0x35 = 53, one past font_dialog, because 'n' sorts before 'o' at the third letter.
	 */
	public static final int foot = 0x7f030035;// 底部

	/**
	 * Entry 0x36; forum_head and forum_header are distinct IDs, 0x36 and 0x37, with the shorter
	 * name sorting first.
	 */
	public static final int forum_head = 0x7f030036;// 论坛头
	public static final int forum_header = 0x7f030037;// 论坛头
	public static final int forum_header_child = 0x7f030038;// 论坛头子项
	public static final int forum_info = 0x7f030039;// 论坛信息
	public static final int forum_info_head = 0x7f03003a;// 论坛信息头
	public static final int forum_login = 0x7f03003b;// 论坛登陆
	public static final int forum_login2 = 0x7f03003c;// 论坛登陆2
	public static final int forum_main = 0x7f03003d;// 论坛主页
	public static final int forum_register = 0x7f03003e;// 论坛注册

	/**
	 * Entry 0x3f = 63; every forum_ name comes before foruminfo_item1 at 0x46 because '_' (0x5f)
	 * sorts below 'i' (0x69).
	 */
	public static final int forum_userinfo = 0x7f03003f;// 论坛用户信息
	public static final int forum_userinfo_articles = 0x7f030040;// 论坛用户信息文章
	public static final int forum_userinfo_comment_articles = 0x7f030041;// 论坛用户信息评论文章
	public static final int forum_userinfo_edit = 0x7f030042;// 论坛用户信息编辑
	public static final int forum_userinfo_edit_mima = 0x7f030043;// 论坛用户信息编辑密码
	public static final int forum_userinfo_edit_mobile = 0x7f030044;// 论坛用户信息编辑手机
	public static final int forum_userinfo_ruzhu = 0x7f030045;// 论坛用户信息入驻
	public static final int foruminfo_item1 = 0x7f030046;// 论坛信息项
	public static final int foruminfo_item2 = 0x7f030047;// 论坛信息项2
	public static final int foruminfo_item3 = 0x7f030048;// 论坛信息项3

	public static final int fragment_forum = 0x7f030049;// 论坛碎片
	/**
	 * Entry 0x4a, a different ID from forum_userinfo at 0x3f even though the names overlap.
	 */
	public static final int fragment_forum_userinfo = 0x7f03004a;// 碎片论坛userinfo
	public static final int fragment_menu = 0x7f03004b;// 碎片菜单
	public static final int friend_list_item = 0x7f03004c;// 好友列表项
	public static final int gallery_indicator = 0x7f03004d;// Gallery指示
	public static final int gallery_indicator_dialog = 0x7f03004e;// 画廊指示对话框
	public static final int gmyplayeractivity = 0x7f03004f;// GmyPlayer活动
	public static final int head = 0x7f030050;// 头部
	public static final int homepage = 0x7f030051;// 首页
	public static final int image_dialog = 0x7f030052;// 图像对话框
	public static final int image_view = 0x7f030053;// 图像视图
	public static final int image_zoom_dialog = 0x7f030054;// 图像缩放对话框
	public static final int increment_popup_dialog = 0x7f030055;// 增长弹对话框
	public static final int indicator_layout = 0x7f030056;// 指示器

	/**
	 * Entry 0x57 = 87; the input_ names follow indicator_layout because 'p' sorts after 'd'.
	 */
	public static final int input_details_gridview = 0x7f030057;// 输入明细网格
	public static final int input_expression = 0x7f030058;// 输入表情
	public static final int input_photos = 0x7f030059;// 输入photos

	/**
	 * Entry 0x5a; the bare name item precedes item_face because a prefix always sorts before its
	 * longer forms.
	 */
	public static final int item = 0x7f03005a;// 项目
	public static final int item_face = 0x7f03005b;// 表情项
	public static final int item_forum_plate = 0x7f03005c;// 论坛板块项
	public static final int item_forum_plate_seed = 0x7f03005d;// 论坛板块种子项
	public static final int item_forum_plate_title = 0x7f03005e;// 论坛板块标题项
	public static final int item_forum_publish_spinner = 0x7f03005f;// 论坛发布下拉框
	public static final int item_moshi = 0x7f030060;// 模式项
	public static final int item_publish_image = 0x7f030061;// 项目发布图片
	public static final int item_search_layout = 0x7f030062;// 项搜索布局
	public static final int item_upload_img = 0x7f030063;// 上传图片
	public static final int left_frame = 0x7f030064;// 左框
	public static final int left_menu = 0x7f030065;// 左侧菜单
	public static final int left_menu_item = 0x7f030066;// 左侧菜单项
	/**
	 * Entry 0x67: loading_dialog, loading_layout (0x68) and loadingdialog (0x69) are three
	 * distinct IDs, since '_' sorts before 'd' and puts both underscored names first.
	 */
	public static final int loading_dialog = 0x7f030067;// 加载对话框
	public static final int loading_layout = 0x7f030068;// 加载布局

	public static final int loadingdialog = 0x7f030069;// 加载对话框
	public static final int mediacontroller = 0x7f03006a;// 媒体控制器
	public static final int menu_content = 0x7f03006b;// 菜单内容
	public static final int message_personal_item = 0x7f03006c;// 消息personal项
	public static final int message_system_item = 0x7f03006d;// 消息系统项
	public static final int msg_conversation_detail_item = 0x7f03006e;// 消息会话详细项
	public static final int msg_private_detail_view = 0x7f03006f;// 消息私人详细视图
	public static final int msg_private_view = 0x7f030070;// 消息私人视图
	public static final int msg_system_view = 0x7f030071;// 消息系统视图
	/**
	 * my_alertdialog (0x72) and my_alertdialog_test (0x73) are separate entries; picking one is a
	 * choice of layout, not an alias.
	 */
	public static final int my_alertdialog = 0x7f030072;// 我的警报
	public static final int my_alertdialog_test = 0x7f030073;// 我的警报测试

	public static final int my_expression_layout = 0x7f030074;// 表情布局
	public static final int mydialog = 0x7f030075;// 我的对话框
	public static final int myprogressbar = 0x7f030076;// 我的进度条
	public static final int nearuser_list_item = 0x7f030077;// 附近用户列表项
	public static final int new_data_toast = 0x7f030078;// 新数据提示
	public static final int notification = 0x7f030079;// 通知
	public static final int notification_inc = 0x7f03007a;// 通知增量
	public static final int page_people_near = 0x7f03007b;// 附近的人页面
	public static final int person_popwindow = 0x7f03007c;// 个人弹窗
	public static final int pop_comment_view = 0x7f03007d;// 弹出评论视图
	public static final int pop_moshi = 0x7f03007e;// 模式弹窗

	public static final int pop_type_view = 0x7f03007f;// 弹出类型视图
	public static final int postcomment_dialog = 0x7f030080;// 发表评论对话框
	/**
	 * Entry 0x81 = 129; the horizontal variant sorts before the vertical one, so their IDs differ
	 * by exactly one.
	 */
	public static final int pull_to_refresh_header_horizontal = 0x7f030081;// 拉刷新头水平
	public static final int pull_to_refresh_header_vertical = 0x7f030082;// 拉刷新头垂直
	public static final int refresh_footer = 0x7f030083;// 刷新尾
	public static final int refresh_header = 0x7f030084;// 刷新头
	public static final int render_type_default = 0x7f030085;// 渲染类型默认
	public static final int render_type_text = 0x7f030086;// 渲染类型文本
	public static final int right_frame = 0x7f030087;// 右框
	public static final int right_setting = 0x7f030088;// 右侧设置

	/**
	 * Entry 0x89 = 137; search is a prefix of the next five names, so it takes the lowest index
	 * among them.
	 */
	public static final int search = 0x7f030089;// 搜索
	public static final int search_item = 0x7f03008a;// 搜索项
	public static final int search_post_listview = 0x7f03008b;// 搜索帖子listview
	public static final int search_section_gridview = 0x7f03008c;// 搜索版块网格
	public static final int search_select_pop = 0x7f03008d;// 搜索选择弹窗
	public static final int search_select_type = 0x7f03008e;// 搜索选择类型
	public static final int share_dialog = 0x7f03008f;// 分享对话框
	public static final int share_editer = 0x7f030090;// 分享edittext
	public static final int shareto = 0x7f030091;// 分享
	public static final int sidebar = 0x7f030092;// 侧边栏
	public static final int slider_layout = 0x7f030093;// 滑块布局

	/**
	 * Entry 0x94 = 148; it follows slider_layout because 'e' sorts before 'i' at the fifth letter.
	 */
	public static final int slidingmenumain = 0x7f030094;// 侧滑菜单主界面
	public static final int spiner_item_layout = 0x7f030095;// 下拉项布局
	public static final int spiner_window_layout = 0x7f030096;// 下拉窗口布局
	public static final int toast_normal = 0x7f030097;// 普通提示
	public static final int toast_progress = 0x7f030098;// 进度提示
	public static final int toolbar = 0x7f030099;// 工具栏
	/**
	 * Entry 0x9a = 154; the umeng_ fields share the same 0x03 type and the same running index as
	 * the other layouts rather than a separate range.
	 */
	public static final int umeng_common_download_notification = 0x7f03009a;// 友盟下载通知
	public static final int umeng_fb_activity_contact = 0x7f03009b;// 友盟反馈联系方式
	public static final int umeng_fb_activity_conversation = 0x7f03009c;// 友盟反馈会话

	public static final int umeng_fb_atom = 0x7f03009d;// 友盟反馈原子项
	public static final int umeng_fb_conversation = 0x7f03009e;// 交谈
	public static final int umeng_fb_conversation_item = 0x7f03009f;// 友盟反馈会话项
	public static final int umeng_fb_conversations = 0x7f0300a0;// 友盟反馈会话列表
	public static final int umeng_fb_conversations_item = 0x7f0300a1;// 会话项
	public static final int umeng_fb_list_header = 0x7f0300a2;// 列表头
	public static final int umeng_fb_list_item = 0x7f0300a3;// 列表项
	public static final int umeng_fb_new_reply_alert_dialog = 0x7f0300a4;// 新的回复警示对话框
	public static final int umeng_fb_send_feedback = 0x7f0300a5;// 发送反馈
	/**
	 * Entry 0xa6; the umeng_socialize_ names take fourteen consecutive entries, 0xa6 through 0xb3.
	 */
	public static final int umeng_socialize_at_item = 0x7f0300a6;// 友盟社会化@项

	public static final int umeng_socialize_at_overlay = 0x7f0300a7;// @覆盖层
	public static final int umeng_socialize_at_view = 0x7f0300a8;// @视图
	public static final int umeng_socialize_base_alert_dialog = 0x7f0300a9;// umeng社会化基础警报对话框
	public static final int umeng_socialize_base_alert_dialog_button = 0x7f0300aa;// 警报对话框按钮
	public static final int umeng_socialize_composer_header = 0x7f0300ab;// 编辑器头
	public static final int umeng_socialize_failed_load_page = 0x7f0300ac;// 加载失败页
	public static final int umeng_socialize_full_curtain = 0x7f0300ad;// 全屏幕布
	public static final int umeng_socialize_oauth_dialog = 0x7f0300ae;// 授权对话框
	public static final int umeng_socialize_post_share = 0x7f0300af;// umeng社会化发布分享

	public static final int umeng_socialize_shareboard_item = 0x7f0300b0;// 分享面板项
	public static final int umeng_socialize_titile_bar = 0x7f0300b1;// 标题栏
	public static final int umeng_socialize_ucenter = 0x7f0300b2;// ucenter
	public static final int umeng_socialize_ucenter_platform_item = 0x7f0300b3;// 用户中心平台项

	/**
	 * Entry 0xb4 = 180, the last of the unbroken one-step run that began at about.
	 */
	public static final int umeng_update_dialog = 0x7f0300b4;// 更新对话框
	/**
	 * Jumps to 0xb7, so the one-step pattern stops here; never compute an ID by adding an offset
	 * to a neighbour's value, always reference the field by name.
	 */
	public static final int view_photo_select_item = 0x7f0300b7;// 显示照片选择项
	public static final int viewflow_bannerview = 0x7f0300b8;// 横幅视图
	/**
	 * Highest entry, 0xb9 = 185, so every value in the class lies between 0x7f030000 and
	 * 0x7f0300b9 and no two fields share a number.
	 */
	public static final int viewflow_imageitem = 0x7f0300b9;// 图像项
}
