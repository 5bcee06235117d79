/*
 * Feeds the definition popup's list: each row shows the display name for one code in modes, looked
 * up in playModeName.
 */
package com.talnelin.heartstoneyp.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrerel.app.R;

import java.util.List;

/**
 * Rows of the definition popup, one per code in the order of listMoshi: LD 标清, HD 高清, SD 超清.
 */
class PlayModeAdapter
  extends BaseAdapter
{
  final PlayerActivity activity;
  private final Context context;
  private final List<String> modes;

  PlayModeAdapter(PlayerActivity activity, Context context, List<String> modes)
  {
	  this.activity = activity;
	  this.context = context;
	  this.modes = modes;
  }

  public int getCount()
  {
    // A null list gives no rows instead of failing.
    return modes == null ? 0 : modes.size();
  }

  public Object getItem(int position)
  {
    return modes.get(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    // A row is inflated only when convertView is missing, and its text is always reset, so a
    // reused row never keeps an old name.
    if (convertView == null) {
    	convertView = LayoutInflater.from(context).inflate(R.layout.item_moshi, parent, false);
    }
    String code = modes.get(position);
    // For example, the codes LD, HD and SD give 0, 1 and 2, the same numbers PlaySetting uses; any
    // other code falls back to 1.
    int mode = "LD".equals(code) ? 0 : "SD".equals(code) ? 2 : 1;
    ((TextView) convertView.findViewById(R.id.text_moshi)).setText(activity.playModeName[mode]);
    return convertView;
  }
}
