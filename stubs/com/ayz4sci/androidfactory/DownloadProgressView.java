// Stand-in for the androidfactory DownloadProgressView (not served on Maven Central): a view that
// follows one DownloadManager download and tells its listener how the download ended.
package com.ayz4sci.androidfactory;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class DownloadProgressView extends View {
    private static final int POLL_MILLIS = 500;
    private final Handler mHandler = new Handler();

    public interface DownloadStatusListener {
        void downloadFailed(int reason);

        void downloadSuccessful();

        void downloadCancelled();
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(final long downloadID, final DownloadStatusListener listener) {
        setVisibility(VISIBLE);
        final DownloadManager downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadID));
                try {
                    if (!cursor.moveToFirst()) {
                        setVisibility(GONE);
                        listener.downloadCancelled();
                        return;
                    }
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        setVisibility(GONE);
                        listener.downloadSuccessful();
                    } else if (status == DownloadManager.STATUS_FAILED) {
                        setVisibility(GONE);
                        listener.downloadFailed(cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON)));
                    } else {
                        mHandler.postDelayed(this, POLL_MILLIS);
                    }
                } finally {
                    cursor.close();
                }
            }
        });
    }
}
