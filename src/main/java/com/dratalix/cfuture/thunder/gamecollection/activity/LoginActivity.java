/*
 * Signs a player in by name. The typed name is looked up in the user table. A match stores the
 * name and id in the shared Public fields and closes the screen. An empty name shakes the field
 * and shows a toast, and an unknown name opens a notice dialog. Buttons are routed through onClick
 * by view id, and one mDialog field holds whichever dialog (not-found or exit) was built last, so
 * each dialog's listeners dismiss it through that field.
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
import com.dratalix.cfuture.thunder.gamecollection.common.Public;
import com.dratalix.cfuture.thunder.gamecollection.db.MySqliteOpenHelper;
import com.dratalix.cfuture.thunder.gamecollection.db.dao.UserDAO;
import com.dratalix.cfuture.thunder.gamecollection.db.vo.User;
import com.dratalix.cfuture.thunder.gamecollection.util.ApplicationUtil;
import com.dratalix.cfuture.thunder.gamecollection.view.CustomDialog;
import com.tencentblog.util.TextUtil;

public class LoginActivity extends Activity{

	
	/**
	 * Created in init with this activity as context; login reads users through it.
	 */
	private UserDAO userDAO = null;
	/**
	 * 文本框用于用户手动输入用户名称
	 */
	private EditText edt_operator_name = null;
	
	/**
	 * Set by showDialog or buildBackDialog before show is called, so it already holds the dialog
	 * by the time any of its buttons is clicked.
	 */
	private Dialog mDialog = null;
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // init has to finish before any click, because login uses both userDAO and the name field
        // that it sets.
        this.init();
        ApplicationUtil.getInstance().addActivity(this);
    }
    
    /**
     * 初始化
     */
    private void init(){
    	this.userDAO = new UserDAO(this);
    	this.edt_operator_name = (EditText) this.findViewById(R.id.edt_userName);
    }


	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.imageButton_login:
				this.login();
				break;
				
			case R.id.imageButton_regist:
				// The login screen is finished before the register screen starts, so the way back
				// relies on RegistActivity starting a new LoginActivity.
				this.finish();
				this.startActivity(new Intent(this,RegistActivity.class));
				break;
			case R.id.imageButton_exit:
				this.buildBackDialog();
				break;
			default:
				break;
		}
	}
	
	/**
	 * 登陆系统
	 */
	private void login(){
		String userName = this.edt_operator_name.getText().toString();
		if(TextUtil.isEmpty(userName)){
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);
			this.edt_operator_name.startAnimation(animation);
			Toast.makeText(this, "请输入用户名.", Toast.LENGTH_LONG).show();
		}else{
			// Only a row whose stored name equals the input exactly is accepted; a null result or
			// a different name goes to the not-found dialog.
			User user = this.userDAO.findByProperty(MySqliteOpenHelper.User.NAME, userName);
			if(user != null && userName.equals(user.getUserName())){
				// finish only schedules the close, so the Public fields below are still set; no
				// next screen is started here.
				this.finish();
				Public.userName = user.getUserName();
				Public.userId = user.getId();
			}else{
				this.showDialog();
			}	
		}
	}
	
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
        boolean result = false; 
        // Back is not passed to super: it only clears the name field and returns false, while
        // every other key goes to super as usual.
        if(keyCode == KeyEvent.KEYCODE_BACK){
        	this.edt_operator_name.setText("");
        }else{
        	result = super.onKeyDown(keyCode, event); 
        }
        return result; 
    } 
	
	/**
	 * 显示对话框
	 */
	private void showDialog(){
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
        customBuilder.setTitle("提示");
        customBuilder.setMessage("对不起, 用户不存在.");
        customBuilder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	if(mDialog != null){
                    		mDialog.dismiss();
                    	}
                    }
                });
        
        mDialog = customBuilder.create();
        mDialog.show();
	}
	
	private void buildBackDialog(){
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
        customBuilder.setTitle("提示");
        customBuilder.setMessage("是否退出游戏?");
        customBuilder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
						// Whichever dialog was built last is dismissed before ApplicationUtil ends
						// the app's activities and the exit transition is applied.
						mDialog.dismiss();
						ApplicationUtil.getInstance().exit();
						overridePendingTransition(R.anim.hyperspace_in, R.anim.hyperspace_out);
                    }
                    });
        
        customBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mDialog.dismiss();
			}
		});
        
        mDialog = customBuilder.create();
        mDialog.show();		
	}
}
