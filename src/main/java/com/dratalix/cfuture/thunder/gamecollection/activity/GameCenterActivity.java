/*
 * Runs the main menu: a horizontally paged ViewFlow holding a welcome page, eight game-item pages
 * and a point board page, titled from a string array and driven by D-pad, digit, menu and back
 * keys. Enter or centre on a game page launches GameInitActivity with that game's type. The chosen
 * page index is kept in a static field so onResume can return to it. Each resume reloads scores
 * from PointBoardDAO into the board list and the welcome text. It also starts a thread that, one
 * second later, recycles game resources through GameConstant if the activity is still in front, as
 * tracked by a volatile flag set in onResume and cleared in onPause.
 */
package com.dratalix.cfuture.thunder.gamecollection.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dratalix.cfuture.thunder.gamecollection.R;
import com.dratalix.cfuture.thunder.gamecollection.common.Public;
import com.dratalix.cfuture.thunder.gamecollection.db.MySqliteOpenHelper;
import com.dratalix.cfuture.thunder.gamecollection.db.dao.PointBoardDAO;
import com.dratalix.cfuture.thunder.gamecollection.db.vo.PointBoard;
import com.dratalix.cfuture.thunder.gamecollection.game.GameConstant;
import com.dratalix.cfuture.thunder.gamecollection.util.ApplicationUtil;
import com.dratalix.cfuture.thunder.gamecollection.view.CustomDialog;
import com.dratalix.cfuture.thunder.gamecollection.widget.viewflow.TitleFlowIndicator;
import com.dratalix.cfuture.thunder.gamecollection.widget.viewflow.TitleProvider;
import com.dratalix.cfuture.thunder.gamecollection.widget.viewflow.ViewFlow;

import java.util.LinkedList;
import java.util.List;

/**
 * 游戏大本营
 * 
 */
public class GameCenterActivity extends Activity {

	/**
	 * Static, so the selected page outlives this activity instance within the process; it is
	 * written before leaving for a game or the button screen and read in onResume.
	 */
	private static int mGameIndex = 0;
	private LayoutInflater mInflater = null;
	private Resources mResources = null;
	private ViewFlow mViewFlow = null;
	private ViewFlowAdapter viewFlowAdapter = null;
	private List<View> mainViewList = null;
	private View main = null;
	private TextView textView_welcome_msg = null;
	private ListView listView_table_point_board = null;
	private PointBoardDAO pointBoardDAO = null;
	private List<PointBoard> pointBoards = null;
	private Dialog mDialog = null;
	/**
	 * Written on the main thread in onResume and onPause and read by the recycle thread, hence
	 * volatile.
	 */
	private volatile boolean mIsFront = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init builds the root view, so it must run before setContentView(main).
		init();
		setContentView(main);
		if (null == Public.userName) {
			// With no user name the login screen opens on top, while the center is still created
			// underneath.
			startActivity(new Intent(this, LoginActivity.class));
		}
		ApplicationUtil.getInstance().addActivity(this);
	}

	/**
	 * 数据初始化
	 */
	private void init() {
		mInflater = getLayoutInflater();
		// Must be set before the ViewFlowAdapter is constructed, because its title_list field
		// initializer reads mResources.
		mResources = getResources();
		viewFlowAdapter = new ViewFlowAdapter();
		pointBoardDAO = new PointBoardDAO(this);
		main = mInflater.inflate(R.layout.game_center_layout, null);
		// Order matters: initView fills mainViewList and textView_welcome_msg, which the adapter's
		// getView reads once initViewFlow attaches it.
		initData();
		initView();
		initViewFlow();
	}

	private void initData() {
		pointBoards = pointBoardDAO.findAll();
	}

	/**
	 * 加载主界面视图
	 */
	private void initView() {
		// Page order is index 0 welcome, 1 to 8 game-item pages and 9 point board, ten views in
		// all.
		mainViewList = new LinkedList<View>();
		// 欢迎界面
		View welcomeView = mInflater.inflate(R.layout.page_welcome, null);
		textView_welcome_msg = (TextView) welcomeView
				.findViewById(R.id.textView_welcome_msg);
		mainViewList.add(welcomeView);
		// 游戏项目
		for (int i = 0; i < 8; i++) {
			mainViewList
					.add(mInflater.inflate(R.layout.page_game_item, null));
		}
		// 积分榜
		View pointBoardView = mInflater.inflate(R.layout.page_point_board, null);
		listView_table_point_board = (ListView) pointBoardView
				.findViewById(R.id.listView_table_point_board);
		mainViewList.add(pointBoardView);
	}

	/**
	 * 初始化ViewFlow组件部分
	 */
	private void initViewFlow() {
		mViewFlow = (ViewFlow) main.findViewById(R.id.viewflow);
		// Opens at the remembered page, which is 0 on first launch.
		mViewFlow.setAdapter(viewFlowAdapter, mGameIndex);
		TitleFlowIndicator indicator = (TitleFlowIndicator) main
				.findViewById(R.id.viewflowindic_head);
		indicator.setTitleProvider(viewFlowAdapter);
		mViewFlow.setFlowIndicator(indicator);
	}

	/**
	 * 按键处理：切换、启动游戏、显示按钮说明或退出
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys are ignored while a page transition is running, and the method returns false in
		// every case.
		if (!mViewFlow.isMoving()) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_CENTER:// 方向盘中键
			case KeyEvent.KEYCODE_ENTER:// 回车键
				startGame();
				break;
			case KeyEvent.KEYCODE_BACK:
				buildBackDialog();
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				// Left moves only when not on the first page; right moves only when not on the
				// last, so if getCount() is 10, right stops at position 9.
				if (mViewFlow.getSelectedItemPosition() > 0) {
					mViewFlow.move(keyCode);
				}
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if (mViewFlow.getSelectedItemPosition() < mViewFlow
						.getAdapter().getCount() - 1) {
					mViewFlow.move(keyCode);
				}
				break;
			case KeyEvent.KEYCODE_0:
			case KeyEvent.KEYCODE_1:
			case KeyEvent.KEYCODE_2:
			case KeyEvent.KEYCODE_3:
			case KeyEvent.KEYCODE_4:
			case KeyEvent.KEYCODE_5:
			case KeyEvent.KEYCODE_6:
			case KeyEvent.KEYCODE_7:
			case KeyEvent.KEYCODE_8:
			case KeyEvent.KEYCODE_9:
				// Digit keys jump straight to a page: KEYCODE_3 minus KEYCODE_0 gives position 3.
				mViewFlow.setSelection(keyCode - KeyEvent.KEYCODE_0);
				break;
			case KeyEvent.KEYCODE_MENU:
				// 保存当前的视图位置索引
				mGameIndex = mViewFlow.getSelectedItemPosition();
				startActivity(new Intent(this, ButtonNotifitionActivity.class));
				// 设置浮动画面切换效果
				overridePendingTransition(R.anim.scale_rotate,
						R.anim.my_alpha_action);
				break;
			default:
				break;
			}
		}
		return false;
	}

	/**
	 * 重写activityResume系统事件情况下调用
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mIsFront = true;
		// Restores the page saved before leaving, then starts the recycle thread.
		mViewFlow.setSelection(mGameIndex);
		// 创建一个另外的线程将所有的游戏资源给回收了
		new Thread(mRecycleResource).start();
		// 更新用户界面信息
		if (null != Public.userName) {
			if (null != listView_table_point_board) {
				// Reloads scores so the board shows points earned in a game just left; a fresh
				// ListViewAdapter is set each time.
				initData();
				listView_table_point_board.setAdapter(new ListViewAdapter());
			}
			// Looks up the logged-in user's row by name; with no row the welcome text is left as
			// it was.
			PointBoard pointBoard = pointBoardDAO.findByProperty(
					MySqliteOpenHelper.PointBoard.NAME, Public.userName);
			if (null != pointBoard) {
				String userName = pointBoard.getUserName();
				String point = "" + pointBoard.getPoint();
				if (null != textView_welcome_msg) {
					textView_welcome_msg.setText("欢迎" + userName + ", "
							+ "您当前的积分是:" + point);
				}
			}
		}
	}

	final Runnable mRecycleResource = new Runnable() {

		@Override
		public void run() {
			try {
				// The one-second delay lets onPause clear mIsFront first when the center is left
				// right after resuming, so that resume skips the recycle.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Only while the center is still in front: art loaded after it was left belongs to
			// the game that is being opened.
			if (mIsFront) {
				// 收回所有的游戏资源
				GameConstant.recycle();
			}
		}
	};

	@Override
	protected void onPause() {
		// Cleared before super.onPause so a pending recycle thread already sees the center as
		// left.
		mIsFront = false;
		super.onPause();
	}

	/**
	 * 跳转各子游戏项目
	 */
	public void startGame() {
		Intent intent = new Intent(this, GameInitActivity.class);
		// 保存当前的视图位置索引
		mGameIndex = mViewFlow.getSelectedItemPosition();
		switch (mGameIndex) {
		// The welcome page launches nothing; positions past VIEW_TETRIS, such as the board at 8,
		// fall to default and return as well.
		case ViewFlowAdapter.VIEW_WELCOME:
			return;
		case ViewFlowAdapter.VIEW_HOLD_SMALL_RECT:
			intent.putExtra(GameInitActivity.INTENT_TYPE, GameInitActivity.INIT_HOLD_SMALL_RECT);
			break;
		case ViewFlowAdapter.VIEW_CLEVEL_LINES:
			intent.putExtra(GameInitActivity.INTENT_TYPE, GameInitActivity.INIT_CLEVER_LINES);// 压杆子
			break;
		case ViewFlowAdapter.VIEW_CLOSE_LIGHT_MAN:
			intent.putExtra(GameInitActivity.INTENT_TYPE, GameInitActivity.INIT_CLOSE_LIGHT_MAN);// 灯人
			break;
		case ViewFlowAdapter.VIEW_KILL_CRAB:
			intent.putExtra(GameInitActivity.INTENT_TYPE, GameInitActivity.INIT_KILL_CRAB);// 打螃蟹
			break;
		case ViewFlowAdapter.VIEW_HIT_SUSLIKS:
			intent.putExtra(GameInitActivity.INTENT_TYPE, GameInitActivity.INIT_HIT_SUSLIKS);// 打地鼠
			break;
		case ViewFlowAdapter.VIEW_SNAKE:
			intent.putExtra(GameInitActivity.INTENT_TYPE, GameInitActivity.INIT_SNAKE);// 贪吃蛇
			break;
		case ViewFlowAdapter.VIEW_TETRIS:
			intent.putExtra(GameInitActivity.INTENT_TYPE, GameInitActivity.INIT_TETRIS);// 俄罗斯方块
			break;
		default:
			return;
		}
		// Only reached for positions 1 to 7, each carrying its INIT_ type in INTENT_TYPE.
		startActivity(intent);
		// 设置浮动画面切换效果
		overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
	}

	/** 回收内存的事件重写方法 **/
	@Override
	public void onLowMemory() {
		// 释放内存空间
		System.gc();
		super.onLowMemory();
	}

	/**
	 * 继承BaseAdpter重写的游戏主页面适配器
	 * 
	 */
	final class ViewFlowAdapter extends BaseAdapter implements TitleProvider {

		// 最大多少个 Type
		private static final int VIEW_MAX_COUNT = 9;
		// View类型
		public static final int VIEW_WELCOME = 0, VIEW_HOLD_SMALL_RECT = 1,
				VIEW_CLEVEL_LINES = 2, VIEW_CLOSE_LIGHT_MAN = 3,
				VIEW_KILL_CRAB = 4, VIEW_HIT_SUSLIKS = 5, VIEW_SNAKE = 6,
				VIEW_TETRIS = 7, VIEW_RANK_BOARD = 8, VIEW_ABOUT = 9;

		// 标题栏数组
		private final String[] title_list = mResources
				.getStringArray(R.array.main_title_list);

		// 当调用convertView的时候，如果ListView有type的话，就加上if条件，否则不用加
		@Override
		public int getItemViewType(int position) {
			// 直接将位置标识返回
			return position;
		}

		// 同上，返回最大的 type 数
		@Override
		public int getViewTypeCount() {
			// getItemViewType returns the position itself, so each page counts as its own type.
			return VIEW_MAX_COUNT;
		}

		@Override
		public int getCount() {
			// The page count comes from the main_title_list array, which also supplies getTitle.
			return title_list.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each position returns its prebuilt page from mainViewList, ignoring the recycled
			// convertView, and sets that page's background from the same index of
			// Public.main_bitmap_list.
			switch (position) {
			case VIEW_WELCOME:
				convertView = mainViewList.get(0);
				// The welcome font is applied only once Public.FONT_FZWM has been set.
				if (null != Public.FONT_FZWM) {
					textView_welcome_msg.setTypeface(Public.FONT_FZWM);
				}
				convertView
						.findViewById(R.id.linear_layout_welcome_page)
						.setBackgroundDrawable(
								new BitmapDrawable(
										Public.main_bitmap_list[VIEW_WELCOME]));
				break;
			case VIEW_HOLD_SMALL_RECT:
				convertView = mainViewList.get(1);
				convertView
						.findViewById(R.id.imageView_game_item_icon)
						.setBackgroundDrawable(
								new BitmapDrawable(
										Public.main_bitmap_list[VIEW_HOLD_SMALL_RECT]));
				break;
			case VIEW_CLEVEL_LINES:
				convertView = mainViewList.get(2);
				convertView
						.findViewById(R.id.imageView_game_item_icon)
						.setBackgroundDrawable(
								new BitmapDrawable(
										Public.main_bitmap_list[VIEW_CLEVEL_LINES]));
				break;
			case VIEW_CLOSE_LIGHT_MAN:
				convertView = mainViewList.get(3);
				convertView
						.findViewById(R.id.imageView_game_item_icon)
						.setBackgroundDrawable(
								new BitmapDrawable(
										Public.main_bitmap_list[VIEW_CLOSE_LIGHT_MAN]));
				break;
			case VIEW_KILL_CRAB:
				convertView = mainViewList.get(4);
				convertView
						.findViewById(R.id.imageView_game_item_icon)
						.setBackgroundDrawable(
								new BitmapDrawable(
										Public.main_bitmap_list[VIEW_KILL_CRAB]));
				break;
			case VIEW_HIT_SUSLIKS:
				convertView = mainViewList.get(5);
				convertView
						.findViewById(R.id.imageView_game_item_icon)
						.setBackgroundDrawable(
								new BitmapDrawable(
										Public.main_bitmap_list[VIEW_HIT_SUSLIKS]));
				break;
			case VIEW_SNAKE:
				convertView = mainViewList.get(6);
				convertView
						.findViewById(R.id.imageView_game_item_icon)
						.setBackgroundDrawable(
								new BitmapDrawable(
										Public.main_bitmap_list[VIEW_SNAKE]));
				break;
			case VIEW_TETRIS:
				convertView = mainViewList.get(7);
				convertView
						.findViewById(R.id.imageView_game_item_icon)
						.setBackgroundDrawable(
								new BitmapDrawable(
										Public.main_bitmap_list[VIEW_TETRIS]));
				break;
			case VIEW_RANK_BOARD:
				// Position 8 takes list index 9, the point board page, with no background set;
				// position 9 takes list index 8, the eighth game-item page, and uses bitmap 8.
				convertView = mainViewList.get(VIEW_ABOUT);
				break;
			case VIEW_ABOUT:
				convertView = mainViewList.get(VIEW_RANK_BOARD);
				convertView
						.findViewById(R.id.imageView_game_item_icon)
						.setBackgroundDrawable(
								new BitmapDrawable(
										Public.main_bitmap_list[VIEW_RANK_BOARD]));
				break;
			default:
				// Any other position returns convertView as it was passed in.
				break;
			}
			return convertView;
		}

		public String getTitle(int position) {
			// position must lie within the title array, or the array access throws.
			return title_list[position];
		}
	}

	/**
	 * 积分榜的适配器
	 * 
	 */
	final class ListViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reads pointBoards, which onResume reloads just before setting a new adapter.
			return pointBoards.size();
		}

		@Override
		public Object getItem(int position) {
			return pointBoards.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			// Reuses the row the list hands back and inflates a new one only when none is given.
			if (null != convertView) {
				view = convertView;
			} else {
				view = mInflater.inflate(R.layout.point_board_list_item, null);
			}
			TextView textView_point_board_user_name = (TextView) view
					.findViewById(R.id.textView_point_board_user_name);
			TextView textView_point_board_point = (TextView) view
					.findViewById(R.id.textView_point_board_point);
			PointBoard pointBoard = pointBoards.get(position);
			textView_point_board_user_name.setText(pointBoard.getUserName());
			textView_point_board_point.setText("" + pointBoard.getPoint());
			// 隔行设计
			int[] colors = { Color.WHITE, Color.parseColor("#ADD8E6") };
			// Rows alternate: even positions are white and odd ones light blue, e.g. position 3
			// gives 3 % 2 = 1, which is light blue.
			view.setBackgroundColor(colors[position % 2]);
			return view;
		}
	}

	/**
	 * 构建游戏返回对话框(方法)
	 */
	private void buildBackDialog() {
		// A new dialog is built on every back press and stored in mDialog, which both buttons
		// dismiss.
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
		customBuilder.setTitle("提示");
		customBuilder.setMessage("是否退出游戏?");
		customBuilder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// mDialog is assigned by create() below, before any click can run this.
						mDialog.dismiss();
						// 退出程序
						ApplicationUtil.getInstance().exit();
						// 设置浮动画面切换效果
						overridePendingTransition(R.anim.hyperspace_in,
								R.anim.hyperspace_out);
					}
				});
		customBuilder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mDialog.dismiss();
					}
				});
		// Overwrites any earlier dialog reference, so the listeners always dismiss the one shown
		// last.
		mDialog = customBuilder.create();
		mDialog.show();
	}
}
