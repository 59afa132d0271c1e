// Stand-in for the Tapjoy SDK (com.tapjoy): a placement whose content request always succeeds and whose
// content shows and is dismissed at once; callbacks posted to the main looper.
package com.tapjoy;

import android.os.Handler;
import android.os.Looper;

public class TJPlacement {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private final String name;
    private final TJPlacementListener listener;
    private volatile boolean contentAvailable;
    private volatile boolean contentReady;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public void requestContent() {
        // This never fails and needs no SDK connection; content becomes ready in the same
        // main-looper turn as the request succeeds.
        handler.post(new Runnable() {
            @Override
            public void run() {
                contentAvailable = true;
                listener.onRequestSuccess(TJPlacement.this);
                contentReady = true;
                listener.onContentReady(TJPlacement.this);
            }
        });
    }

    public boolean isContentAvailable() {
        return contentAvailable;
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public void showContent() {
        if (!contentReady) {
            return;
        }
        contentReady = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onContentShow(TJPlacement.this);
                listener.onContentDismiss(TJPlacement.this);
            }
        });
    }
}
