/*
 * Shows a grid with one cell per level, TOTAL_LEVEL in all. Cells below the stored
 * CONFIG_NOW_LEVEL value are drawn unlocked, and only those open the game. Grid positions count
 * from 0 while level numbers count from 1. init runs from onStart, not onCreate, so the stored
 * progress is read again and the grid rebuilt each time the screen becomes visible. That includes
 * coming back after a level has been won and a new value saved.
 */
package com.dratalix.cfuture.thunder.gamecollection.activity.cleverLines;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratalix.cfuture.thunder.gamecollection.R;
import com.dratalix.cfuture.thunder.gamecollection.common.Public;
import com.dratalix.cfuture.thunder.gamecollection.game.GameConstant;
import com.dratalix.cfuture.thunder.gamecollection.util.ApplicationUtil;

/**
 * 关卡选择界面
 * 
 */
public class LevelChooseActivity extends Activity {
	// 显示关卡的按钮
	private GridView gridView_showLevel = null;
	// 共享配置文件
	private SharedPreferences sharedPreferences;
	// 当前关卡
	private int nowLevel = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clevel_lines_level_choose);
		
		findViewById(R.id.linearLayout_choose_level)
				.setBackgroundDrawable(new BitmapDrawable(GameConstant.ClevelLines.bitmap_choose_level_bg));
		
		ApplicationUtil.getInstance().addActivity(this);
	}

	/**
	 * 初始化界面
	 */
	private void init() {
		gridView_showLevel = (GridView) findViewById(R.id.gridView_showLevel);
		// 设置GridViewAdapter
		gridView_showLevel.setAdapter(new GridViewAdapter(this));
		gridView_showLevel
				.setOnItemClickListener(new GridItemClickListener(this));
		
		sharedPreferences = getSharedPreferences(Public.userName,
				Activity.MODE_PRIVATE);
		// With no stored value the default 1 unlocks only the first level.
		nowLevel = sharedPreferences.getInt(GameConstant.ClevelLines.CONFIG_NOW_LEVEL, 1);
	}

	/**
	 * 指定跳转activity
	 * 
	 * @param clazz
	 */
	private void startActivity(Class<?> clazz, int level) {
		Intent intent = new Intent(this, clazz);
		intent.putExtra(GameConstant.ClevelLines.INTENT_NOW_LEVEL, level);
		startActivity(intent);
	}

	/**
	 * 生命周期函数: 启动时
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// 初始化
		this.init();
	}

	// ---------------------------------------------------------
	// ---------------------------------------------------------
	// ---------------------内部类-Grid-适配器------------------------
	// ---------------------------------------------------------
	// ---------------------------------------------------------
	/**
	 * 内部类, 用于处理GridView
	 * 
	 */
	private class GridViewAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater;

		public GridViewAdapter(Context context) {
			this.layoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// The number of cells comes from TOTAL_LEVEL alone, not from the level assets present.
			return GameConstant.ClevelLines.TOTAL_LEVEL;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh cell is inflated on every call.
			View view = layoutInflater.inflate(
					R.layout.clevel_lines_level_choose_item, null);
			TextView textView_level = (TextView) view
					.findViewById(R.id.textView_level);
			textView_level.setTypeface(Public.FONT_FZWM);

			// With nowLevel 3, positions 0 to 2 (levels 1 to 3) are unlocked and the rest locked.
			if (position < nowLevel) {
				textView_level.setBackgroundDrawable(new BitmapDrawable(GameConstant.ClevelLines.bitmap_level_unlock));
			}
			else {
				textView_level.setBackgroundDrawable(new BitmapDrawable(GameConstant.ClevelLines.bitmap_level_lock));
			}
			return view;
		}
	}

	// ---------------------------------------------------------
	// ---------------------------------------------------------
	// ---------------------内部类-Listener-------------------------
	// ---------------------------------------------------------
	// ---------------------------------------------------------
	/**
	 * 内部类, GridView 监听方法
	 * 
	 */
	private class GridItemClickListener implements AdapterView.OnItemClickListener {
		private Context context = null;

		public GridItemClickListener(Context context) {
			this.context = context;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// 如果当前关卡已解锁
			if (position < nowLevel) {
				// Position 0 opens level 1; the number travels in the extra that
				// CleverLinesActivity reads.
				startActivity(CleverLinesActivity.class, position + 1);
			} else {
				Toast.makeText(context, "此关卡尚未解锁", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
