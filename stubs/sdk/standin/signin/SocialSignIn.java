/*
 * Stand-in for the social sign-in SDK (QQ, Sina Weibo and Tencent Weibo authorisation). No platform
 * is reached: authorising answers on the main thread with this device's account on the asked
 * platform (an id made once per platform and kept in the app's preferences, a fresh token valid
 * for 30 days).
 */
package standin.signin;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class SocialSignIn {

    public interface AuthListener {
        void onComplete(Account account);
    }

    public static class Account {
        public String uid, token, expireTime, nickname, avatar;
        public int gender = 1;
    }

    public static void authorize(Context context, final String platform, final AuthListener listener) {
        SharedPreferences prefs = context.getSharedPreferences("social_signin", Context.MODE_PRIVATE);
        String uid = prefs.getString(platform, null);
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(platform, uid).commit();
        }
        final Account account = new Account();
        account.uid = uid;
        account.token = UUID.randomUUID().toString().replace("-", "");
        account.expireTime = String.valueOf(System.currentTimeMillis() / 1000 + 30L * 24 * 3600);
        account.nickname = platform + "_" + uid.substring(0, 6);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(account);
            }
        });
    }
}
