/*
 * Maps each layout resource name to its int resource ID, the kind of value taken by Android APIs
 * such as LayoutInflater.inflate and Activity.setContentView. Every field is a compile-time
 * constant, so readers get the value inlined and must be recompiled if a value changes. The values
 * are written in decimal, unlike the hexadecimal IDs in R$attr. They rise strictly in declaration
 * order across all 111 fields, which is also name order, so a sorted search by value and a sorted
 * search by name visit the fields in the same sequence.
 */
package com.jalnorix.bbs;

/**
 * Only static constants, so the class is final and no instance is created.
 */
public final class R$layout
{
    /**
     * Worked conversion: 2130903041 minus 0x7f030000 (2130903040) is 1, so this is 0x7f030001:
     * package byte 0x7f, type byte 03, entry 1. It shares the 0x7f package byte with the R$attr
     * values, but its type byte 03 differs from their 01. So no layout ID here can equal an
     * attribute ID there.
     */
    public static final int activity_album_list = 2130903041;
    public static final int activity_forum_info = 2130903044;
    /**
     * 2130903045, a separate layout from activity_forum_info at 2130903044; the trailing digit is
     * part of the name and selects a different resource.
     */
    public static final int activity_forum_info2 = 2130903045;
    public static final int activity_forum_search = 2130903046;
    public static final int activity_gallery = 2130903048;
    public static final int activity_input = 2130903050;
    public static final int activity_luck = 2130903052;
    public static final int activity_message = 2130903053;
    public static final int activity_publish = 2130903054;
    public static final int activity_replay = 2130903055;
    public static final int adapter_album = 2130903056;
    public static final int adapter_comment_foot = 2130903057;
    /**
     * 2130903058, distinct from comment_item's 2130903086, so the two names inflate different
     * layouts.
     */
    public static final int adapter_comment_item = 2130903058;
    public static final int adapter_gallery = 2130903059;
    public static final int adapter_item_null = 2130903060;
    public static final int center_checkin_dialog = 2130903072;
    public static final int center_head_bar = 2130903074;
    public static final int center_home = 2130903075;
    public static final int center_login = 2130903076;
    public static final int center_register = 2130903077;
    public static final int center_register_success = 2130903078;
    public static final int center_setting = 2130903079;
    public static final int center_webcenter = 2130903082;
    public static final int comment_item = 2130903086;
    public static final int empty_data_layout = 2130903088;
    public static final int forum_head = 2130903094;
    public static final int forum_header = 2130903095;
    public static final int forum_header_child = 2130903096;
    public static final int forum_info = 2130903097;
    public static final int forum_info_head = 2130903098;
    public static final int forum_login = 2130903099;
    public static final int forum_login2 = 2130903100;
    public static final int forum_main = 2130903101;
    public static final int forum_register = 2130903102;
    public static final int forum_userinfo = 2130903103;
    public static final int forum_userinfo_articles = 2130903104;
    public static final int forum_userinfo_comment_articles = 2130903105;
    public static final int forum_userinfo_edit = 2130903106;
    public static final int forum_userinfo_edit_mima = 2130903107;
    public static final int forum_userinfo_edit_mobile = 2130903108;
    public static final int forum_userinfo_ruzhu = 2130903109;
    public static final int foruminfo_item1 = 2130903110;
    public static final int foruminfo_item2 = 2130903111;
    public static final int foruminfo_item3 = 2130903112;
    public static final int fragment_forum = 2130903113;
    public static final int fragment_forum_userinfo = 2130903114;
    public static final int fragment_menu = 2130903115;
    public static final int indicator_layout = 2130903126;
    public static final int input_details_gridview = 2130903127;
    public static final int input_expression = 2130903128;
    public static final int input_photos = 2130903129;
    public static final int item = 2130903130;
    public static final int item_face = 2130903131;
    public static final int item_forum_plate = 2130903132;
    public static final int item_forum_plate_seed = 2130903133;
    public static final int item_forum_plate_title = 2130903134;
    public static final int item_forum_publish_spinner = 2130903135;
    public static final int item_publish_image = 2130903137;
    public static final int item_search_layout = 2130903138;
    public static final int item_upload_img = 2130903139;
    /**
     * 2130903143, while loadingdialog below is 2130903145; swapping these two names loads a
     * different layout without any compile error.
     */
    public static final int loading_dialog = 2130903143;
    public static final int loading_layout = 2130903144;
    public static final int loadingdialog = 2130903145;
    public static final int menu_content = 2130903147;
    public static final int message_personal_item = 2130903148;
    public static final int message_system_item = 2130903149;
    public static final int msg_conversation_detail_item = 2130903150;
    public static final int msg_private_detail_view = 2130903151;
    public static final int msg_private_view = 2130903152;
    public static final int msg_system_view = 2130903153;
    public static final int my_alertdialog = 2130903154;
    /**
     * 2130903155, one above my_alertdialog, and a separate layout rather than a variant chosen
     * automatically.
     */
    public static final int my_alertdialog_test = 2130903155;
    public static final int my_expression_layout = 2130903156;
    public static final int myprogressbar = 2130903158;
    public static final int pop_comment_view = 2130903165;
    public static final int pop_type_view = 2130903167;
    /**
     * The horizontal and vertical header layouts have adjacent IDs, 2130903169 and 2130903170, and
     * each must be named explicitly; neither is picked by orientation from this class.
     */
    public static final int pull_to_refresh_header_horizontal = 2130903169;
    public static final int pull_to_refresh_header_vertical = 2130903170;
    /**
     * 2130903171 and the header below at 2130903172 are separate IDs from the
     * pull_to_refresh_header pair just above.
     */
    public static final int refresh_footer = 2130903171;
    public static final int refresh_header = 2130903172;
    public static final int render_type_default = 2130903173;
    public static final int render_type_text = 2130903174;
    public static final int search_post_listview = 2130903179;
    public static final int search_section_gridview = 2130903180;
    public static final int search_select_pop = 2130903181;
    public static final int search_select_type = 2130903182;
    public static final int slider_layout = 2130903187;
    public static final int slidingmenumain = 2130903188;
    /**
     * 2130903194 minus 2130903040 is 154, so this is entry 0x9a. The run of names sharing this
     * prefix stays inside the same 0x7f03 range as the rest.
     */
    public static final int umeng_common_download_notification = 2130903194;
    public static final int umeng_fb_activity_contact = 2130903195;
    public static final int umeng_fb_activity_conversation = 2130903196;
    public static final int umeng_fb_list_header = 2130903202;
    public static final int umeng_fb_list_item = 2130903203;
    public static final int umeng_socialize_at_item = 2130903206;
    public static final int umeng_socialize_at_overlay = 2130903207;
    public static final int umeng_socialize_at_view = 2130903208;
    public static final int umeng_socialize_base_alert_dialog = 2130903209;
    public static final int umeng_socialize_base_alert_dialog_button = 2130903210;
    public static final int umeng_socialize_composer_header = 2130903211;
    public static final int umeng_socialize_failed_load_page = 2130903212;
    public static final int umeng_socialize_full_curtain = 2130903213;
    public static final int umeng_socialize_oauth_dialog = 2130903214;
    public static final int umeng_socialize_post_share = 2130903215;
    public static final int umeng_socialize_shareboard_item = 2130903216;
    public static final int umeng_socialize_titile_bar = 2130903217;
    public static final int umeng_socialize_ucenter = 2130903218;
    public static final int umeng_socialize_ucenter_platform_item = 2130903219;
    public static final int umeng_update_dialog = 2130903220;
    public static final int view_photo_select_item = 2130903223;
    public static final int viewflow_bannerview = 2130903224;
    /**
     * Highest value in the class: 2130903225 minus 2130903040 is 185, so this is 0x7f0300b9, entry
     * 185 of the layout type.
     */
    public static final int viewflow_imageitem = 2130903225;
}
