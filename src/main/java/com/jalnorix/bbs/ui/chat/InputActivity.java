/*
 * Runs a full-screen comment composer that returns the typed text and up to five image paths to
 * its caller as an activity result. onCreate inflates the views, builds the paged emoji grid and
 * wires listeners, then opens the keyboard, photo panel or emoji panel depending on the "type"
 * extra. Photos come from the camera, through a temporary file kept across recreation, or from
 * AlbumListActivity through DataBus. Each photo adds both a thumbnail view and a path, so
 * layoutImages and listPath stay parallel. Touching the backdrop or pressing back first closes any
 * open panel, and finishes the activity only when none was open.
 */
package com.jalnorix.bbs.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalnorix.bbs.R;
import com.jalnorix.bbs.ui.AlbumListActivity;
import com.jalnorix.bbs.ui.AlbumListActivity.Photo;
import com.jalnorix.bbs.ui.adapter.FaceGridViewAdapter;
import com.jalnorix.bbs.util.AppConstants;
import com.jalnorix.bbs.util.UiUtils;
import com.jalnorix.bbs.widget.FlipViewPager;
import com.jalnorix.lib.util.ConstraintsTextVatcher;
import com.jalnorix.lib.util.DataBus;
import com.jalnorix.lib.util.ImageUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class InputActivity extends Activity implements View.OnClickListener {
	Context context;
	public EditText et_input;
	/**
	 * Names parallel to listImages: the position of an icon in listImages is used as the index
	 * into this array.
	 */
	String[] ExpressionNames;
	public Button btnToPhoto, btnTakePhoto, btnSend;
	/** 表情分页指示点布局 */
	LinearLayout layoutTip;
	/** 选择照片的布局 */
	RelativeLayout layoutView;
	/** 布局里的ViewPager对象 */
	FlipViewPager mViewPager;
	/** 底部照片和表情按钮 */
	private ImageView img_photo, img_expression;
	/** 当前ViewPager下标 */
	int currentIndex = 0;
	/**
	 * Emoji per page; with all 81 icons found, 81 / 27 gives exactly 3 pages.
	 */
	int count = 27;
	/** 分页指示点 */
	private ImageView[] tips;
	private List<View> listViews;
	private LayoutInflater inflater;
	// 图片id
	List<Integer> listImages;
	/**
	 * Number of emoji pages, set in initViewPager and used as the number of indicator dots.
	 */
	int viewPagerCount;
	/** 照片的路径列表 */
	private ArrayList<String> listPath = new ArrayList<String>();

	// 拍照的临时文件
	File tempFile;
	private LinearLayout layoutImages;
	private int type;

	/**
	 * Builds the dots only while layoutTip is empty, so repeated calls do not add duplicates. The
	 * first dot starts highlighted to match page 0. Sizes and margins are raw pixels.
	 */
	private void addTips() {
		if (layoutTip.getChildCount() == 0) {
			tips = new ImageView[viewPagerCount];
			for (int i = 0; i < tips.length; i++) {
				ImageView imageView = new ImageView(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						10, 10);
				params.setMargins(5, 5, 5, 5);
				imageView.setLayoutParams(params);
				tips[i] = imageView;
				if (i == 0) {
					tips[i].setBackgroundResource(R.drawable.icon_point_pressed);
				} else {
					tips[i].setBackgroundResource(R.drawable.icon_point_normal);
				}
				layoutTip.addView(imageView);
			}
		}
	}

	/**
	 * A user who is not logged in is sent to login and no result is set. Otherwise the result
	 * needs text or at least one image; an empty text with one photo is still returned as
	 * RESULT_OK.
	 */
	private void doPost() {
		data = new Intent();
		if (!AppConstants.isLogined) {
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			UiUtils.gotoLoginActivity(this);
			return;
		}
		String c = et_input.getText().toString();
		if (!c.equals("") && c.length() > 0 || listPath.size() != 0) {
			layoutView.setVisibility(View.GONE);
			mViewPager.setVisibility(View.GONE);
			layoutTip.setVisibility(View.GONE);
			// 返回评论的信息
			data.putExtra("content", c);
			data.putStringArrayListExtra("images", listPath);
			setResult(Activity.RESULT_OK, data);
			finish();
		} else {
			Toast.makeText(getApplicationContext(), "亲，您还什么评论都没写！",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Looks up the drawables f_001 to f_081 by reflection and zero-pads i to three digits, e.g. 7
	 * gives f_007 and 42 gives f_042. A missing field is logged and skipped, so the list can be
	 * shorter than 81 and later indices shift.
	 */
	private List<Integer> getImages() {
		List<Integer> resIds = new ArrayList<Integer>();
		// 获取资源ID
		for (int i = 1; i <= 81; i++) {
			try {
				Field field;
				if (i < 10) {
					field = R.drawable.class.getDeclaredField("f_00" + i);
				} else {
					field = R.drawable.class.getDeclaredField("f_0" + i);
				}
				resIds.add(Integer.parseInt(field.get(null).toString()));
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return resIds;
	}

	/**
	 * Prefers the external cache directory and falls back to the internal one when there is no
	 * external storage, so the camera file always gets a directory.
	 */
	private String getPath() {
		String cameraPath = null;
		if (context.getExternalCacheDir() != null) {
			cameraPath = context.getExternalCacheDir().getAbsolutePath();
		}
		if (TextUtils.isEmpty(cameraPath)) {
			cameraPath = context.getCacheDir().getAbsolutePath();
		}
		return cameraPath;
	}

	/**
	 * 初始化控件
	 * 
	 */
	private void init() {
		img_photo = (ImageView) findViewById(R.id.img_photo);
		img_expression = (ImageView) findViewById(R.id.img_biao);
		btnToPhoto = (Button) findViewById(R.id.btn_PhotoAlbum);
		btnTakePhoto = (Button) findViewById(R.id.btn_takePhoto);
		btnSend = (Button) findViewById(R.id.btn_post);
		btnSend.setOnClickListener(this);
		et_input = (EditText) findViewById(R.id.et_input_content);
		et_input.setOnClickListener(this);
		// Input is limited to 140 characters by the watcher, the same bound insertIntoEditText
		// checks.
		et_input.addTextChangedListener(new ConstraintsTextVatcher(context,
				140, et_input));
		layoutImages = (LinearLayout) findViewById(R.id.layout_images);
		layoutView = (RelativeLayout) findViewById(R.id.layout_photos);
		mViewPager = (FlipViewPager) findViewById(R.id.image_viewPager);
		layoutTip = (LinearLayout) findViewById(R.id.layoutView);
		layout_main = (RelativeLayout) findViewById(R.id.layout_main);

	}

	private void initListener() {
		img_expression.setOnClickListener(this);
		img_photo.setOnClickListener(this);
		btnToPhoto.setOnClickListener(this);
		btnTakePhoto.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		et_input.setOnClickListener(this);
		// Returns false so the touch is not consumed. getLayoutVisible has already closed any open
		// panel by the time hiddenViews runs.
		layout_main.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean show = getLayoutVisible();
				Log.i("yunlai", "点击   " + show);
				if (show) {
					finish();
				} else {
					hiddenViews(); //收起各项
				}
				return false;
			}
		});
	}

	/**
	 * 初始化表情GridView和ViewPager
	 */
	private void initViewPager() {
		listViews = new ArrayList<View>();
		listImages = getImages();
		// Page count is the ceiling of size / count, e.g. 80 icons gives 2 full pages plus a third
		// with 26. With no icons there are no pages and no dots.
		viewPagerCount = listImages.size() / count;
		if (listImages.size() % count != 0) {
			viewPagerCount++;
		}
		Log.i("yunlai", "页数" + viewPagerCount);

		for (int i = 0; i < viewPagerCount; i++) {
			View view = inflater.inflate(R.layout.input_details_gridview, null);
			GridView gridView = (GridView) view.findViewById(R.id.gridview);
			// 设置gridView的位置
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gridView
					.getLayoutParams();
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			gridView.setLayoutParams(layoutParams);
			// 设置gridview的列数
			gridView.setNumColumns(7);

			gridView.setVerticalSpacing(12);
			gridView.setHorizontalSpacing(0);
			listViews.add(view);
			FaceGridViewAdapter adapter = null;
			// The last page takes everything left, up to the end of the list; the others take
			// exactly count icons each.
			if (i == viewPagerCount - 1) {
				adapter = new FaceGridViewAdapter(listImages.subList(i * count,
						listImages.size()), context);
			} else {
				adapter = new FaceGridViewAdapter(listImages.subList(i * count,
						(i + 1) * count), context);
			}
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(listener);
		}
		addTips();
	}

	/** 给ListImages设置点击事件 */
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The tapped item is looked up in the full listImages to turn a page-local position
			// into a global index for ExpressionNames.
			int index = listImages.indexOf(parent.getAdapter().getItem(position));
			SpannableString span = new SpannableString(ExpressionNames[index]);
			Drawable d = getResources().getDrawable(listImages.get(index));
			// The icon is scaled to the text size so it sits inline with the typed characters, and
			// replaces the span's name text.
			d.setBounds(0, 0, (int) et_input.getTextSize(), (int) et_input.getTextSize());
			span.setSpan(new ImageSpan(d), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			insertIntoEditText(span);
		}
	};

	/**
	 * 插入到输入框
	 * 
	 * @param span
	 */
	final void insertIntoEditText(SpannableString span) {
		int start = et_input.getSelectionStart();
		// The check uses the cursor position plus the span length rather than the total text
		// length. For example, a cursor at 130 with an 8-character name gives 138, so the icon is
		// inserted.
		if (span.length() + start <= 140) {
			Editable editable = et_input.getText(); // 先获取Edittext中的内容
			editable.insert(start, span); // 设置span到startIndex的位置
			et_input.setText(editable);
			// Puts the cursor just after the inserted icon so the next insert follows it.
			et_input.setSelection(start + span.length());
		} else {
			Toast.makeText(context, "打这么多字，休息下喝口水吧--！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 当前的Tip背景落在哪个图片上
	 * 
	 * @param i
	 * 
	 */
	final void setImageBackground(int i) {
		// Highlights only dot i; it relies on tips having been built by addTips first.
		for (int j = 0; j < tips.length; j++) {
			if (j == i) {
				tips[j].setBackgroundResource(R.drawable.icon_point_pressed);
			} else {
				tips[j].setBackgroundResource(R.drawable.icon_point_normal);
			}
		}
	}

	/**
	 * 设置ViewPager的初始值，和监听器事件
	 */
	private void setViewPager() {
		initViewPager();
		// Keeps up to 3 pages on each side alive, which with 3 emoji pages holds all of them in
		// memory.
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.setAdapter(new MyPagerAdapter(listViews));
		mViewPager.setOnPageChangeListener(new FlipViewPager.OnPageChangeListener() {
			public void onPageSelected(int position) {
				setImageBackground(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	private void takePhoto() {
		tempFile = new File(getPath(), "portrait_"
				+ System.currentTimeMillis());
		Intent intent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full image to tempFile; onActivityResult reads that path back
		// under TAKE_PHOTO.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
		startActivityForResult(intent, TAKE_PHOTO);
	}

	private void toPhoto() {
		// Tells the album how many more images may be picked, e.g. with 2 already attached it
		// allows 3.
		startActivityForResult(new Intent(this, AlbumListActivity.class)
				.putExtra("max", 5 - listPath.size()), PHOTOS);
	}

	/**
	 * 添加图片到子View
	 * 
	 * @param bitmap
	 */
	public void addImage(Bitmap bitmap) {
		View view = inflater.inflate(R.layout.input_photos, null);
		ImageView img_photo = (ImageView) view.findViewById(R.id.imgPhoto);
		ImageView img_delete = (ImageView) view.findViewById(R.id.img_delete);
		// The delete button's tag is the child's index at add time; onClick keeps these tags equal
		// to positions after a removal.
		img_delete.setTag(Integer.valueOf(layoutImages.getChildCount()));
		img_delete.setOnClickListener(this);
		img_photo.setImageBitmap(bitmap);
		layoutImages.addView(view);

	}
	
	public void addImageView(String path) {
		// The thumbnail view is added before the path, keeping view and path positions matched.
		// Both pick buttons hide once five images are attached.
		addImage(ImageUtil.getImageThumbnail(path, 100, 100));
		listPath.add(path);
		if (listPath.size() >= 5) {
			btnTakePhoto.setVisibility(View.GONE);
			btnToPhoto.setVisibility(View.GONE);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Passing 0 for both animations closes the activity with no transition.
		overridePendingTransition(0, 0);
	}

	/**
	 * 隐藏已显示的照片布局和表情pager，两者都未显示时返回true
	 * 
	 * @return
	 */
	public boolean getLayoutVisible() {
		boolean flag = true;
		if (layoutView.getVisibility() == View.VISIBLE) {
			layoutView.setVisibility(View.GONE);
			flag = false;
		}
		if (mViewPager.getVisibility() == View.VISIBLE) {
			mViewPager.setVisibility(View.GONE);
			layoutTip.setVisibility(View.GONE);
			flag = false;
		}
		return flag;

	}

	/**
	 * 隐藏gridview和pager
	 */
	public void hiddenViews() {
		if(layoutView != null){
			layoutView.setVisibility(View.GONE);
		}
		if(layoutTip != null){
			layoutTip.setVisibility(View.GONE);
		}
		if(mViewPager != null){
			mViewPager.setVisibility(View.GONE);
		}
	

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == PHOTOS) {
				// The album screen returns its selection through DataBus under "photos_return"
				// rather than in the result Intent.
				@SuppressWarnings("unchecked")
				LinkedList<Photo> list = (LinkedList<Photo>) DataBus
						.get("photos_return");
				for (Photo photo : list) {
					addImageView(photo.data);
				}
			} else if (requestCode == TAKE_PHOTO) {
				// tempFile may have come back from the saved state if the activity was recreated
				// while the camera was open.
				UiUtils.log("tempFile --- " + tempFile.getAbsolutePath());
				addImageView(tempFile.getAbsolutePath());
			}
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	private RelativeLayout layout_main;
	private Intent data;

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_post) {
			doPost();
		} else if (v.getId() == R.id.et_input_content) {
			layoutView.setVisibility(View.GONE);
			mViewPager.setVisibility(View.GONE);
			layoutTip.setVisibility(View.GONE);
		} else if (v.getId() == R.id.img_photo) {
			UiUtils.hideSoftInput(context, et_input);
			// The keyboard is hidden first and the photo panel is shown 50 ms later, after the
			// hide request, rather than in the same step.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					layoutView.setVisibility(View.VISIBLE);
				}
			}, 50);

			mViewPager.setVisibility(View.GONE);
			layoutTip.setVisibility(View.GONE);
		} else if (v.getId() == R.id.img_biao) {
			UiUtils.hideSoftInput(context, et_input);
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					mViewPager.setVisibility(View.VISIBLE);
					layoutTip.setVisibility(View.VISIBLE);
				}
			}, 50);
			layoutView.setVisibility(View.GONE);
		} else if (v.getId() == R.id.btn_takePhoto) {
			takePhoto();

		} else if (v.getId() == R.id.btn_PhotoAlbum) {
			toPhoto();
		} else if (v.getId() == R.id.img_delete) {
			// Removes the view and path at the same index, then shifts the tags of later children
			// down by one so each tag again equals its position. For example, deleting index 1 of
			// 3 turns the tag 2 into 1.
			int index = (Integer) v.getTag(); // 删除的下标
			layoutImages.removeViewAt(index);
			listPath.remove(index);
			for (int i = index; i < layoutImages.getChildCount(); i++) { // 修改后面的
				ImageView img_delete = (ImageView) layoutImages.getChildAt(i)
						.findViewById(R.id.img_delete);
				img_delete.setTag(Integer.valueOf(((Integer) img_delete
						.getTag()) - 1));
			}
			if (listPath.size() < 5) {
				btnTakePhoto.setVisibility(View.VISIBLE);
				btnToPhoto.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input);
		context = this;
		// 拍照中界面被重建时，恢复拍照的临时文件
		if (savedInstanceState != null)
			tempFile = (File) savedInstanceState.getSerializable("tempFile");
		inflater = LayoutInflater.from(context);
		ExpressionNames = context.getResources().getStringArray(
				R.array.expression_names);
		// Order matters: init finds the views that setViewPager and initListener use, and inflater
		// must already be set for the pager pages.
		init();
		setViewPager();
		initListener();

		// 获取评论类型
		type = getIntent().getIntExtra("type", 0);
		// 0表示文字；1表示照片；2表示表情
		if (type == 0) {
			et_input.setFocusableInTouchMode(true);
			et_input.requestFocus();
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
					| WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		} else if (type == 1) {
			layoutView.setVisibility(View.VISIBLE);
			mViewPager.setVisibility(View.GONE);
			layoutTip.setVisibility(View.GONE);
		} else if (type == 2) {
			mViewPager.setVisibility(View.VISIBLE);
			layoutTip.setVisibility(View.VISIBLE);
			layoutView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the pending camera file so onCreate can restore it.
		outState.putSerializable("tempFile", tempFile);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			boolean show = getLayoutVisible();

			// With no panel open, the activity finishes 100 ms later. Otherwise the press only
			// closes the panel and returns false.
			if (show) {
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						finish();
					}
				}, 100);
				return super.onKeyDown(keyCode, event);
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Request codes that tell the camera result apart from the album result in onActivityResult.
	 */
	private final int TAKE_PHOTO = 101;

	private final int PHOTOS = 100;
}
