/* Stand-in for the Umeng update SDK (see UmengUpdateAgent): the check's callback. */
package com.umeng.update;

public interface UmengUpdateListener {
    /** status: 0 update found, 1 none, 2 no wifi, 3 timeout. */
    void onUpdateReturned(int status, UpdateResponse response);
}
