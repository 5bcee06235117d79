/*
 * Base FragmentActivity for the app's screens, shared through inheritance. It provides a static
 * router for a pending push URL, toast helpers, and entry points for push, Umeng feedback, update
 * and share. It also tracks Umeng sessions in onResume and onPause. Subclasses call the
 * two-argument onCreate to choose whether Back asks for exit confirmation; the standard onCreate
 * leaves that flag false. Activity results reach ShareHelper through onActivityResult.
 */
package com.valrerel.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.valrerel.app.json.ArticleInfo;
import com.valrerel.app.receiver.GexinSdkMsgReceiver;
import com.valrerel.app.util.ExitHelper;
import com.valrerel.app.util.Navigator;
import com.valrerel.app.util.ShareHelper;
import com.valrerel.app.util.StringUtils2;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import java.net.URLDecoder;

public class BaseActivity2 extends FragmentActivity  
{
	/**
	 * Activity class started for article URLs from push messages. It is public, static and not
	 * final, so reassigning it changes how every later push-opened article is shown.
	 */
	public static Class<?> ArticleClass = ArticleActivity.class; //此处确定文章的打开方式
    /**
     * Takes the URL left in GexinSdkMsgReceiver.pushUrl and routes it by prefix. It returns true
     * only when a site page or an article screen was opened. Video and generic http links still
     * open but return false, as do an empty URL and any exception.
     */
    public static boolean Launch_Check_Push(Context context){
    	String str = GexinSdkMsgReceiver.pushUrl;
    	// The shared field is cleared before any routing, so a push URL is handled at most once,
    	// even if decoding or routing later throws.
    	GexinSdkMsgReceiver.pushUrl = "";
    	if (!StringUtils2.isEmpty(str)) {
            try {
                // The URL is decoded as UTF-8 before the prefix and suffix checks, so those checks
                // run against decoded text.
                str = URLDecoder.decode(str, "utf-8");
                if(str.startsWith("http://tq.18touch.com")){
                	Navigator.openSiteUrl(context, str);
                    return true;
                }
                if (str.startsWith("http://www.18touch.com") && str.endsWith(".html"))
                {
                	String nurl = "http://www.18touch.com/api/g/post/?n=%s";
                    // Removes the site prefix and every ".html" occurrence to leave the post name,
                    // e.g. prefix plus "abc.html" gives "abc". That name is then placed into the
                    // post API template's %s.
                    String url = str.replace("http://www.18touch.com/", "").replace(".html", "");
                    url = String.format(nurl, url);
                    
                    Intent intent = new Intent(context, ArticleClass);
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                    return true;
                }
                
                if (str.startsWith("http://v.youku.com/v_show/id_") && str.endsWith(".html"))
                {
                	String nurl = "http://v.youku.com/player/getRealM3U8/vid/%s/type/mp4/v.m3u8";
                    // The video id between the page prefix and ".html" is placed into the playlist
                    // template's %s, e.g. id "XYZ" fills the template with XYZ.
                    String url = str.replace("http://v.youku.com/v_show/id_", "").replace(".html", "");
                    url = String.format(nurl, url);

                    Navigator.playVideo(context, url);
                    return false;
                }
                
                // Any other http URL goes to the generic link opener. URLs with other schemes fall
                // through to the final return false.
                if (str.startsWith("http://")){
                	Navigator.openLink(context, str);
                    return false;
                }
            }
            catch (Exception e) {
            	e.printStackTrace();
            }
        }
        return false;
    }
	
    /**
     * Set only by the two-argument onCreate. When true, Back shows an exit confirmation instead of
     * closing.
     */
    boolean isExitNotice = false;
    
    public void DisplayToast(String s)
    {
        Toast toast = Toast.makeText(this, s, Toast.LENGTH_LONG);
        toast.show();
    }

    protected void DisplayToast(String s, int duration)
    {
        Toast toast = Toast.makeText(this, s, duration);
        toast.show();
    }
    
	//初始化个推
	public void InitPushService(){
        // Initializes the push service with the application context rather than the activity.
        PushManager.getInstance().initialize(getApplicationContext());
    }
	
	protected boolean LaunchCheckPush(){
		return BaseActivity2.Launch_Check_Push(this);
    }
	    
	protected void UMeng_Feedback(){
        FeedbackAgent feedbackagent = new FeedbackAgent(this);
        feedbackagent.sync();
        feedbackagent.startFeedbackActivity();
    }

    protected void UMeng_ForceUpdate(){
        UmengUpdateAgent.setDefault();
        // Auto popup is turned off and UpdateListener is registered, so the listener decides what
        // to show for each update status, including the update dialog.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UpdateListener(this));
        UmengUpdateAgent.update(this);
    }
    
    protected void UMeng_Share(ArticleInfo article_info){
    	ShareHelper.share(this, article_info);
    }
    
    protected void UMeng_Update(){
        // Unlike UMeng_ForceUpdate, no listener or popup setting is applied after the reset here.
        UmengUpdateAgent.setDefault();
        UmengUpdateAgent.update(this);
    }
    
    protected void UMeng_UserCenter(){
    	ShareHelper.openUserCenter(this);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to ShareHelper after the normal handling, whatever its request
        // code.
        ShareHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (isExitNotice) {
            ExitHelper.confirmExit(this);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * This is an overload, not an override: subclasses call it from their own onCreate to set
     * isExitNotice together with the normal creation.
     */
    protected void onCreate(Bundle savedInstanceState,boolean isExitNotice) {
        super.onCreate(savedInstanceState);
        this.isExitNotice = isExitNotice;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Session tracking pairs this call with MobclickAgent.onResume; both run after the
        // superclass call.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    
}
