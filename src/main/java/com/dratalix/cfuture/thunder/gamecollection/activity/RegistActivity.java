/*
 * Registers a new player by name. An empty name shakes the field and shows a toast, and a taken
 * name shows a failure dialog. A new name is inserted into the user table and then given a point
 * board row with zero points. Both DAOs are created in init before any click. The OK button of the
 * message dialog closes this screen and starts LoginActivity, whether the message reports success
 * or failure.
 */
package com.dratalix.cfuture.thunder.gamecollection.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.dratalix.cfuture.thunder.gamecollection.R;
import com.dratalix.cfuture.thunder.gamecollection.db.MySqliteOpenHelper;
import com.dratalix.cfuture.thunder.gamecollection.db.dao.PointBoardDAO;
import com.dratalix.cfuture.thunder.gamecollection.db.dao.UserDAO;
import com.dratalix.cfuture.thunder.gamecollection.db.vo.PointBoard;
import com.dratalix.cfuture.thunder.gamecollection.db.vo.User;
import com.dratalix.cfuture.thunder.gamecollection.util.ApplicationUtil;
import com.dratalix.cfuture.thunder.gamecollection.view.CustomDialog;
import com.tencentblog.util.TextUtil;

/**
 * 系统的注册
 */
public class RegistActivity extends Activity{

	private UserDAO userDAO = null;
	private PointBoardDAO pointBoardDAO = null;
	
	private EditText edt_userName = null;
	
	/**
	 * Dialog last built by showDialog; its OK listener dismisses it through this field.
	 */
	private Dialog mDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.regist);
		this.init();
		ApplicationUtil.getInstance().addActivity(this);
	}
	
	/**
	 * 初始化
	 */
	private void init(){
		userDAO = new UserDAO(this);
		pointBoardDAO = new PointBoardDAO(this);
		edt_userName = (EditText) this.findViewById(R.id.edt_userName);
	}

	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.imageButton_regist:
				this.regist();
				break;
				
			case R.id.imageButton_return:
				// Goes back by starting a new LoginActivity, because the login screen finishes
				// itself before opening this one.
				this.finish();
				
				this.startActivity(new Intent(this,LoginActivity.class));
				break;
	
			default:
				break;
		}
	}
	
	/**
	 * 注册方法
	 */
	public void regist(){
		String userName = edt_userName.getText().toString();
		if(TextUtil.isEmpty(userName)){
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);
			edt_userName.startAnimation(animation);
			Toast.makeText(this, "请输入用户名.", Toast.LENGTH_LONG).show();
		}
		// Checked again instead of using else; the two tests are exclusive, so only one branch
		// runs.
		if(!TextUtil.isEmpty(userName)){
			User user = new User();
			user.setUserName(userName);
			// This lookup keeps names unique: any existing row with the same name stops the
			// insert.
			User u = userDAO.findByProperty(MySqliteOpenHelper.User.NAME, userName);
			if(u != null){
				this.showDialog("注册失败, 此用户名已存在.");
			}else{
				// If the user insert returns false, or the point board insert below does, no
				// dialog is shown and the screen stays open.
				if(userDAO.insert(user)){
					// The user is re-read after the insert to get its stored id. The point board
					// row keeps it as its userId.
					Integer userId = userDAO.findByProperty(MySqliteOpenHelper.User.NAME, userName).getId();
					PointBoard pointBoard = new PointBoard();
					// New players start at 0 points, stored with both the name and the id read
					// back above.
					pointBoard.setPoint(0f);
					pointBoard.setUserName(userName);
					pointBoard.setUserId(userId);
					if(pointBoardDAO.insert(pointBoard)){
						this.showDialog("注册成功.");
					}
				}
			}
		}
	}
	
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
        boolean result = false; 
        // Back only clears the name field and returns false without calling super; every other key
        // goes to super.
        if(keyCode == KeyEvent.KEYCODE_BACK){
        	this.edt_userName.setText("");
        }else{
        	result = super.onKeyDown(keyCode, event); 
        }
        return result; 
    } 
	
	/**
	 * 显示对话框
	 */
	private void showDialog(String msg){
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
        customBuilder.setTitle("提示");
        customBuilder.setMessage(msg);
        customBuilder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	if(mDialog != null){
                    		mDialog.dismiss();
                    		// Finishing here and opening LoginActivity means any message,
                    		// including a duplicate-name failure, ends on the login screen.
                    		finish();
                    		startActivity(new Intent(RegistActivity.this,LoginActivity.class));  
                    	}
                    }
                });
        mDialog = customBuilder.create();
        mDialog.show();
	}
}
