/*
 * Background task that preloads a file from a fixed remote address and reads it as text. It
 * decrypts the text after the last marker with AesDecryptor. If the result starts with http, it
 * becomes Constants.baseUrl, RetrofitClient is reset and the URL is saved to preferences. Whatever
 * the outcome, UrlDecodeFinishTask is then posted to the main handler.
 */
package com.example.administrator.emu_fba;

import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.example.administrator.emu_fba.utils.AesDecryptor;
import com.example.administrator.emu_fba.utils.DebugLog;
import com.example.administrator.emu_fba.utils.FileUtils;
import com.example.administrator.emu_fba.utils.ImageLoader;
import com.example.administrator.emu_fba.common.Constants;
import com.example.administrator.emu_fba.common.PreferenceUtils;
import com.example.administrator.emu_fba.net.RetrofitClient;

import java.io.File;
import java.util.concurrent.ExecutionException;

class UrlDecodeTask implements Runnable {
    final MainActivity activity;

    UrlDecodeTask(MainActivity activity) {
        this.activity = activity;
    }

    @RequiresApi(api = 19)
    @Override
    public void run() {
        DebugLog.log("time AES start=" + System.currentTimeMillis());

        // The current time is appended as a query string so each run requests a distinct URL; the
        // request is kept on activity.imageRequest.
        activity.imageRequest = ImageLoader.preloadFile(activity, "http://www.emu-promo.example/xuanchuan/10.jpg?" + System.currentTimeMillis());
        try {
            // get() blocks this thread until the download finishes or fails. Either exception is
            // only printed, and control still reaches the finish post.
            File file = activity.imageRequest.get();
            DebugLog.log("time AES getFile=" + System.currentTimeMillis());
            if (file != null) {
                String base64Url = FileUtils.readFileToString(file);

                // The encrypted base URL follows the last "+/+/+/" marker in the downloaded file
                int index = base64Url.lastIndexOf("+/+/+/");

                // index + 6 skips the six-character marker, and requiring it to be below the
                // length ensures at least one character follows; a marker at the very end leaves
                // nothing to decrypt.
                if (index != -1  && index+ 6 < base64Url.length()) {
                    String tempBase64 = base64Url.substring(index+ 6);
                    DebugLog.log("time AES substring=" + System.currentTimeMillis());
                    String url =  new AesDecryptor().decrypt(tempBase64);
                    DebugLog.log("time AES decrypt=" + System.currentTimeMillis());
                    // Only a non-empty result starting with http replaces the base URL, and the
                    // client is reset right after the assignment.
                    if(!TextUtils.isEmpty(url) && url.startsWith("http")){
                        Constants.baseUrl = url;
                        RetrofitClient.reset();
                        PreferenceUtils.saveBannerUrl(App.getAppContext(), url);
                    }
                    DebugLog.log("解密后：" + url);
                }

            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // Posted on every path, including a missing file, a missing marker, a rejected URL or an
        // exception.
        App.getMainHandler().post(new UrlDecodeFinishTask(this));
    }
}
