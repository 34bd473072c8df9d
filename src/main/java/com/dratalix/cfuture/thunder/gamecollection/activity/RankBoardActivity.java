/*
 * Shows a ranking of user names and scores, read from the rank board table for a type passed in
 * the starting intent. The data list is filled by initData and read by ListViewAdapter, so each
 * reload replaces the list and sets a new adapter. When the intent sets the bottom-button flag,
 * two buttons switch between the time and step rankings. The back key opens a dialog that either
 * returns to GameCenterActivity or restarts play through GameInitActivity with the activity type
 * from the intent.
 */
package com.dratalix.cfuture.thunder.gamecollection.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dratalix.cfuture.thunder.gamecollection.R;
import com.dratalix.cfuture.thunder.gamecollection.db.MySqliteOpenHelper;
import com.dratalix.cfuture.thunder.gamecollection.db.dao.RankBoardDAO;
import com.dratalix.cfuture.thunder.gamecollection.db.vo.RankBoard;
import com.dratalix.cfuture.thunder.gamecollection.util.ApplicationUtil;
import com.dratalix.cfuture.thunder.gamecollection.view.CustomDialog;

import java.util.List;

/**
 * 排行榜
 *
 * @field: data  积分数据
 *     
 */
public class RankBoardActivity extends Activity {
	
	/**
	 * Intent extra keys read in init. A missing type or activity type is read as -1, and a missing
	 * bottom-button flag as false.
	 */
	public static final String INTENT_TYPE = "type";
	
	public static final String INTENT_ACTIVITY_TYPE = "activity_type";
	
	public static final String INTENT_IS_HAS_BOTTOM_BUTTON = "isHasBottomButton";
	
	public int type = 0;
	
	/**
	 * Game type passed on to GameInitActivity when the player chooses to play again.
	 */
	public int activityType = 0;
	
	public boolean isHasBottomButton = false;
	
	private LayoutInflater mInflater = null;
	
	private ListView listView_table_rank_board = null;
	
	private LinearLayout button_group_bottom = null;
	
	private Button button_left = null;
	private Button button_right = null;
	
	private RankBoardDAO rankBoardDAO = null;
	
	/**
	 * Rows shown by the list; replaced by initData and read by every ListViewAdapter method.
	 */
	private List<RankBoard> data = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.game_rank_board);
		this.init();
		ApplicationUtil.getInstance().addActivity(this);
	}
	
	/**
	 * 初始化
	 */
	private void init(){
		Intent intent = this.getIntent();
		type = intent.getIntExtra(INTENT_TYPE, -1);
		activityType = intent.getIntExtra(INTENT_ACTIVITY_TYPE, -1);
		isHasBottomButton = intent.getBooleanExtra(INTENT_IS_HAS_BOTTOM_BUTTON, false);
		mInflater = this.getLayoutInflater();
		rankBoardDAO = new RankBoardDAO(this);
		// Despite its name this sets up the sort buttons. It runs before initData, and initData
		// must run before the adapter is set below, because getCount reads data.size().
		this.initDialog();
		this.initData(type);
		listView_table_rank_board = (ListView) this.findViewById(R.id.listView_table_rank_board);
		listView_table_rank_board.setAdapter(new ListViewAdapter());
	}
	
	/**
	 * 初始化底部排序按钮
	 */
	private void initDialog(){
		// Without the flag, the bottom buttons stay as the layout has them and no sort listeners
		// are set.
		if(isHasBottomButton){
			button_group_bottom = (LinearLayout) this.findViewById(R.id.button_group_bottom);
			
			button_left = (Button) this.findViewById(R.id.button_left);
			button_right = (Button) this.findViewById(R.id.button_right);
			
			button_left.setText("按时间排序");
			button_right.setText("按步伐次数排序");
			
			button_left.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Each button reloads data for its ranking type and sets a fresh adapter, so
					// the list redraws with the new rows.
					initData(MySqliteOpenHelper.RankBoard.TYPE_CLOSE_LIGHT_MAN_TIME);
					listView_table_rank_board.setAdapter(new ListViewAdapter());
				}
			});
			button_right.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					initData(MySqliteOpenHelper.RankBoard.TYPE_CLOSE_LIGHT_MAN_STEP);
					listView_table_rank_board.setAdapter(new ListViewAdapter());
				}
			});
			// The button group is made visible only after both listeners are in place.
			button_group_bottom.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 初始化数据
	 * @param type
	 */
	private void initData(int type){
		data = null;
		data = rankBoardDAO.findAll(type);
	}
	
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
        boolean result = false; 
        // Back shows the choice dialog. False is returned for every key and super is never called,
        // so no key reaches the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
        	this.bulidDialog();
        }
        return result; 
    } 
	
	private Dialog mDialog = null;
	
	/**
	 * 创建Dialog
	 */
	public void bulidDialog(){
		// The dialog is built only once and kept, so later back presses show the same instance.
		if(mDialog == null){
			CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
	        customBuilder.setTitle("提示");
	        customBuilder.setMessage("请按键选择.");
	        customBuilder.setPositiveButton("返回游戏中心",
	                new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                    	mDialog.dismiss();
	                    	// Each choice finishes this screen before starting the next one, so
	                    	// the ranking is not left on the back stack.
	                    	finish();
	                    	startActivity(new Intent(RankBoardActivity.this,GameCenterActivity.class));
	                    	overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
	                    }
	            });
	        customBuilder.setNegativeButton("再来玩一盘",new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
                	mDialog.dismiss();
                	finish();
                	Intent intent = new Intent(RankBoardActivity.this,GameInitActivity.class);
                	// activityType is the value from the starting intent, or -1 if it was absent.
                	intent.putExtra(GameInitActivity.INTENT_TYPE, activityType);
                	startActivity(intent);
                	overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
				}
			});
	        mDialog = customBuilder.create();
		}
        if(mDialog != null){
        	mDialog.show();
        }
	}
	
	final class ListViewAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			// A recycled row view is reused, and only its texts and background color are reset
			// below.
			if(convertView != null){
				view = convertView;
			}else{
				view = mInflater.inflate(R.layout.game_rank_board_list_item, null);
			}
			TextView textView_rank_board_user_name = (TextView)view.findViewById(R.id.textView_rank_board_user_name);
			TextView textView_rank_board_point = (TextView)view.findViewById(R.id.textView_rank_board_point);
			RankBoard rankBoard = data.get(position);
			textView_rank_board_user_name.setText(rankBoard.getUserName());
			// Appending an empty string hands the score to setText as text.
			textView_rank_board_point.setText(rankBoard.getScore()+"");
			// Rows alternate by position: row 0 is white, row 1 light blue, row 2 white again, and
			// so on.
			int colors[] = {Color.WHITE,Color.parseColor("#ADD8E6")};
			view.setBackgroundColor(colors[position%2]);
			return view;
		}
		
	}
}
