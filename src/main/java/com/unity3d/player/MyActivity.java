/*
 * Extends the Unity player activity with Java methods whose underscore-prefixed names suggest they
 * are called from game scripts: copying a bundled asset to a file path, opening the store rating
 * page, logging a recharge ID, returning the Android ID, and scanning installed packages against a
 * fixed list. The activity keeps the screen on and routes the Back key into the Unity scene
 * instead of closing.
 */
package com.unity3d.player;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

public class MyActivity extends UnityPlayerActivity {
    static String TAG = "MyUnity";
    PowerManager.WakeLock mWakeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        Log.d(TAG, "-->MyActivity onCreate called!");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back event counts; held-key repeats (repeat count above zero) fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            UnityPlayer.UnitySendMessage("GameController", "onBackPressed", "");
            // Returning true consumes the event, so the activity is not finished and the game
            // decides what Back does.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 拷贝文件
     */
    public int _CopyDb(String targetpath, String dbpath) {
        // Stays 0 unless the whole copy finishes, so a missing asset or an unwritable target
        // returns 0 after the stack trace is printed.
        int bRet = 0;
        File targetFile = new File(targetpath);
        try (InputStream inputStream = getResources().getAssets().open(dbpath);
             FileOutputStream outputStream = new FileOutputStream(targetFile)) {
            // 1 MiB buffer; the loop ends when read returns -1 at the end of the asset.
            byte[] buf = new byte[1024 * 1024];
            int length = 0;
            while ((length = inputStream.read(buf)) > 0) {
                outputStream.write(buf, 0, length);
            }
            inputStream.close();
            outputStream.close();
            bRet = 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bRet;
    }

    /**
     * 调用应用商店评分
     */
    public void _Rating() {
        // If no app handles market URIs, startActivity throws, the exception is printed, and
        // nothing else happens.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(gotoMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * 支付入口，仅记录充值项ID
     * @param rechargeId 充值项ID
     */
    public void _AppPay(int rechargeId){
        // The ID is only logged; no payment is started here.
        Log.i(TAG, "rechargeId="+rechargeId);
    }

    /**
     * 支付结束回调（空实现）
     */
    public void _AppPayFinish() {
    }

    /**
     * 加载完毕回调（空实现）
     */
    public void _AfterLoading() {
    }

    /**
     * 获取 AndroidId
     */
    public String _GetAndroidId() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public boolean CheckCheatApp() {
        String[] cheatApps = new String[]{
                "cn.mm.gk", "net.backup.god", "com.keramidas.TitaniumBackup", "com.huang.hl", "com.yc.gamemaster",
                "org.h1", "com.muzhiwan.installer", "net.aisence.Touchelper", "com.huluxia.gametools",
                "com.gh.gamecenter", "com.xxAssistant", "com.smart.swkey", "com.smart.swkey.nonroot",
                "com.touchsprite.android", "com.cyjh.mobileanjian", "com.scriptelf", "org.sbtools.gamehack",
                "org.sbtools.gamespeed", "org.sbtools.master", "com.l.wrf.minbkkxorsobqt", "com.qgpzxeojnrlmjjcnkwjd"
        };

        List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(0);

        // Returns true on the first case-insensitive match between a listed name and any installed
        // package name, and false if none match.
        for (int i = 0; i < cheatApps.length; i++) {
            for (int j = 0; j < packageInfos.size(); j++) {
                if (packageInfos.get(j).packageName.equalsIgnoreCase(cheatApps[i])) {
                    return true;
                }
            }
        }

        return false;
    }
}
