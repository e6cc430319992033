// Stand-in for the Ali number-auth SDK's AuthRegisterViewConfig: a custom view and where it goes on the auth page.
package com.mobile.auth.gatewayauth;

import android.view.View;

public class AuthRegisterViewConfig {

    final int mRootViewId;
    final View mView;

    private AuthRegisterViewConfig(int rootViewId, View view) {
        mRootViewId = rootViewId;
        mView = view;
    }

    public static class RootViewId {
        public static int ROOT_VIEW_ID_BODY = 1;
    }

    public static class Builder {
        private int mRootViewId;
        private View mView;

        public Builder setRootViewId(int rootViewId) {
            mRootViewId = rootViewId;
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public AuthRegisterViewConfig build() {
            return new AuthRegisterViewConfig(mRootViewId, mView);
        }
    }
}
