// Stand-in for the Ali number-auth SDK's AbstractPnsViewDelegate: fills a custom layout once it is inflated on the auth page.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {

    View mRootView;

    public abstract void onViewCreated(View view);

    public View findViewById(int id) {
        return mRootView.findViewById(id);
    }
}
