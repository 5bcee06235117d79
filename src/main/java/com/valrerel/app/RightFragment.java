/*
 * Inflates the settings pane and wires four rows. The family row uses MainApp.familyTitle as its
 * label when it is non-empty and opens FamilyActivity. Feedback, update and user center call the
 * host's UMeng methods. The host must be a BaseActivity2 or the cast fails when the view is
 * created.
 */
package com.valrerel.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrerel.app.util.StringUtils2;

/**
 * 右侧设置: related apps (FamilyActivity), feedback, update check and the user center.
 */
public class RightFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.right_setting, null);
		final BaseActivity2 activity = (BaseActivity2) getActivity();
		TextView family = (TextView) view.findViewById(R.id.setting_family);
		// Read once, when the view is created; HomeActivity adds this fragment before its config
		// task ends, so the label may keep the layout's text.
		if (!StringUtils2.isEmpty(MainApp.getInstance().familyTitle))
			family.setText(MainApp.getInstance().familyTitle);
		family.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(activity, FamilyActivity.class));
			}
		});
		view.findViewById(R.id.setting_feedback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.UMeng_Feedback();
			}
		});
		view.findViewById(R.id.setting_update).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.UMeng_ForceUpdate();
			}
		});
		view.findViewById(R.id.setting_usercenter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.UMeng_UserCenter();
			}
		});
		return view;
	}
}
