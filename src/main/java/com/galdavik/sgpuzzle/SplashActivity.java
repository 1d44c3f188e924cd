/*
 * Shows the splash layout, checks connectivity and asks UpgradeUtility whether a newer version
 * exists, then takes one path from the result: start the game after a short delay, show an error,
 * or show an update dialog. Every update start goes through myUpgrade.startUpdate with myCallback.
 * That callback holds the status text, the progress bar and myHandler, so it must be built before
 * any update can begin. Messages with what 0 that reach myHandler either start the update again or
 * show an error. The game is reached only through startGame, and the back key is swallowed so this
 * screen cannot be left with back.
 */
package com.galdavik.sgpuzzle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galdavik.sgpuzzle.yyh.R;
import com.nornetia.gameplus.upgrade.UpgradeUtility;

public class SplashActivity extends Activity{

    /**
     * Static, so the intent built by the first startGame call is reused by every later call, even
     * from a new instance of this activity.
     */
    public static Intent sangokushi =null;
    TextView txtVerTip=null;

    UpgradeUtility myUpgrade;
    MyCallback myCallback;
    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * views. For what 0, an arg1 of 1 or 2 shows a toast and calls startUpdate; any other arg1,
     * such as 0 or 5, is written to the status text. Other what values only reach the superclass.
     */
    Handler myHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 0:{
                   if(msg.arg1>0&&msg.arg1<=2)
                    {
                        android.widget.Toast.makeText(SplashActivity.this, "发现更新，开始更新，返回："+msg.arg1, android.widget.Toast.LENGTH_SHORT).show();
                        myUpgrade.startUpdate(myCallback);
                    }
                    else{txtVerTip.setText("发生错误，返回："+msg.arg1);}
                }break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        txtVerTip=(TextView)findViewById(R.id.txtVerCheck);
        txtVerTip.setText("");
        ProgressBar dfProgress=(ProgressBar)findViewById(R.id.dlProgress);
        // Hidden at start; it is handed to MyCallback below together with the status text.
        dfProgress.setVisibility(View.INVISIBLE);
        myCallback=new MyCallback(this,txtVerTip,dfProgress);
        myCallback.setMsgHandler(myHandler);
        myUpgrade=new UpgradeUtility();
        int nHasNet=myUpgrade.checkNetworkStatus(this, true);
        if(nHasNet>0)
        {
            // Result codes handled below: 0 goes to the game, 1 and 2 show update dialogs, and 3
            // or more are errors, with 4 and 7 treated specially. A negative result matches no
            // branch and leaves the splash as it is.
            int res=myUpgrade.InitUpgrade(this, 5000);
            if(res==0){
                //如果版本没有更新，则转入游戏
                Handler jumpManHandler=new Handler();
                // Keeps the splash visible for 3000 ms, then requests a garbage collection before
                // switching to the game activity.
                jumpManHandler.postDelayed(new Runnable(){
                    public void run(){
                        System.gc();
                        startGame();
                    }
                }, 3000 );
            }
            else if(res>=3){
                // 初始化出错，提示错误
                if(res==7){
                    txtVerTip.setText("SD卡不可用");
                }
                else if(res==4){
                    new android.app.AlertDialog.Builder(this)
                    .setTitle("检查版本失败")
                    .setMessage("请先确认您的网络连接正常后，重启程序")
                    .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            try{
                                 // The finally block makes System.exit(0) run even if finish
                                 // throws, so this button always ends the process.
                                 SplashActivity.this.finish();
                             }finally{
                                 System.exit(0);
                             }
                        }
                    }).setPositiveButton("重启",new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // Relaunches this package's launch activity with
                            // FLAG_ACTIVITY_CLEAR_TOP; the splash is not finished here.
                            Intent i = getPackageManager().getLaunchIntentForPackage( getPackageName());
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                        }
                    }).show();
                }
                else{
                txtVerTip.setText("发生错误，错误类型:"+res);
                }
            }
            else if(res==1){//如果版本需要更新，则提示更新
                if(nHasNet==2){//如果是使用移动网络，则需要提示一次
                    // Mandatory update on mobile data: cancelling only closes the dialog, so
                    // neither the update nor the game starts.
                    new AlertDialog.Builder(this).setTitle("您正在使用移动网络").setMessage("确认在移动网络环境下更新？").setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            myUpgrade.startUpdate(myCallback);
                        }
                    }).show();
                }
                else if(nHasNet==1){
                    // When nHasNet is 1, the mandatory update dialog has only a confirm button.
                    new AlertDialog.Builder(this).setTitle("软件更新").setMessage("发现新版本，请更新。").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            myUpgrade.startUpdate(myCallback);
                        }
                    }).show();
                }
            }
            else if(res==2){ //如果软件可以更新，但可更新也可不更新，这时，可弹出用户点击更新界面
                if(nHasNet==2){//如果是使用移动网络，则需要提示一次
                    // Optional update: cancel starts the game and confirm starts the update; the
                    // nHasNet 1 branch below shows the same dialog.
                    new AlertDialog.Builder(this).setTitle("软件更新").setMessage("发现新版本，是否更新？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            startGame();
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            myUpgrade.startUpdate(myCallback);
                        }
                    }).show();
                }else if(nHasNet==1){
                    new AlertDialog.Builder(this).setTitle("软件更新").setMessage("发现新版本，是否更新？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                startGame();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                myUpgrade.startUpdate(myCallback);
                            }
                        }).show();
                }
            }

        }
        else{
            // With an nHasNet of 0 or less the flow stops here, and the game is not started from
            // this screen.
            txtVerTip.setText("您的网络好像有点问题。");
        }
    }
    //转向游戏运行入口
    private void startGame(){
        if(sangokushi==null)
        {
            // Built once, with the application context and the game activity class.
            sangokushi=new Intent(getApplication(),sangokushi_puzzle.class);
        }
        startActivity(sangokushi);
        // Finishing removes the splash from the back stack, so pressing back in the game does not
        // return here.
        finish();
    }
    //处理返回按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Returning true for KEYCODE_BACK consumes the key so the splash stays; every other key
        // gets the default handling.
        boolean bRet=true;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            break;
        default:
            bRet=super.onKeyDown(keyCode, event);
            break;
        }
        return bRet;
    }
}
