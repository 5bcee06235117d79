/*
 * Handles the picture-source dialog. Item 0 opens the gallery picker; any other item starts the
 * camera, writing into a new file under getPicturePath named by the current time in milliseconds.
 * cameraPath is stored on the activity before launch, because with EXTRA_OUTPUT the photo lives
 * only in that file, and SendPictureTask reads cameraPath for REQ_CAMERA.
 */
package com.valrerel.app.chatroom;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 选择图片来源: 0 手机相册, 1 手机拍照
 */
class PictureDialogListener implements DialogInterface.OnClickListener {
	static final int REQ_ALBUM = 1;
	static final int REQ_CAMERA = 2;
	final ChatroomActivity activity;

	PictureDialogListener(ChatroomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			activity.startActivityForResult(intent, REQ_ALBUM);
		} else {
			activity.cameraName = System.currentTimeMillis() + ".jpg";
			activity.cameraPath = activity.getPicturePath() + activity.cameraName;
			activity.imageFile = new File(activity.cameraPath);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.imageFile));
			activity.startActivityForResult(intent, REQ_CAMERA);
		}
	}
}
