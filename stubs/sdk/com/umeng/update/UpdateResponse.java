/* Stand-in for the Umeng update SDK (see UmengUpdateAgent): the newest version the server offers. */
package com.umeng.update;

public class UpdateResponse {
    public int versionCode;
    public String version, updateLog, path;
}
