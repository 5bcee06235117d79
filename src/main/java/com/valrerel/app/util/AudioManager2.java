package com.valrerel.app.util;

import android.media.MediaRecorder;

import java.io.File;

/**
 * 录音管理: records AMR through MediaRecorder into dir/fileName.
 */
public class AudioManager2 {
	private MediaRecorder recorder;

	public void startRecording(String dir, String fileName) {
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(new File(dir, fileName).getAbsolutePath());
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
		}
	}

	/** The loudest level since the last call, on a 0..12 scale. */
	public double getAmplitude() {
		return recorder == null ? 0 : recorder.getMaxAmplitude() / 2700.0;
	}

	public void stop() {
		if (recorder == null) return;
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// 录音过短时 stop 会失败
		}
		recorder.release();
		recorder = null;
	}
}
