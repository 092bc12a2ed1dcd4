// Stand-in for OkGo, which no registry serves: saves a download to a file and reports on the main
// thread.
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;

public abstract class FileCallback {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final File file;

    public FileCallback(String destFileDir, String destFileName) {
        file = new File(destFileDir, destFileName);
    }

    public void onStart(Request<File, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<File> response);

    public void onError(Response<File> response) {
    }

    public void onFinish() {
    }

    public void downloadProgress(Progress progress) {
    }

    // Runs the call on this thread.
    public void download(Call call) {
        Response<File> response = new Response<>(file, null);
        try (okhttp3.Response http = call.execute()) {
            if (!http.isSuccessful()) {
                throw new IOException("HTTP " + http.code());
            }
            long total = http.body().contentLength(), current = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = http.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    current += n;
                    final Progress progress = new Progress(total, current);
                    // Every chunk read posts a progress report with no rate limit, whereas OkGo
                    // itself throttles how often downloadProgress is called.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadProgress(progress);
                        }
                    });
                }
            }
        } catch (IOException e) {
            response = new Response<>(null, e);
        }
        final Response<File> result = response;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (result.exception == null) {
                    onSuccess(result);
                } else {
                    onError(result);
                }
                onFinish();
            }
        });
    }
}
