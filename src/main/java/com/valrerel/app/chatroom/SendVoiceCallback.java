/*
 * Clears voiceBusy before the picture callback's handling, so the voiceBusy check no longer blocks
 * a new press, whatever the upload's outcome.
 */
package com.valrerel.app.chatroom;

import com.valrerel.app.json.MessageInfo;

/**
 * 语音发送结果: as for pictures, and the recorder is free again.
 */
class SendVoiceCallback extends SendPictureCallback {

	SendVoiceCallback(ChatroomActivity activity) {
		super(activity);
	}

	@Override
	void onResult(boolean ok, MessageInfo message) {
		activity.voiceBusy = false;
		super.onResult(ok, message);
	}
}
