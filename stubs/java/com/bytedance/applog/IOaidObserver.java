// Stand-in for ByteDance AppLog's IOaidObserver: told the device's OAID (this stand-in reads none, so never calls it).
package com.bytedance.applog;

public interface IOaidObserver {

    void onOaidLoaded(Oaid oaid);

    class Oaid {
        public String id;
    }
}
