// Stand-in for the Ali number-auth SDK's AuthRegisterXmlConfig: a custom layout id and the delegate that fills it.
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public class AuthRegisterXmlConfig {

    final int mLayoutId;
    final AbstractPnsViewDelegate mDelegate;

    private AuthRegisterXmlConfig(int layoutId, AbstractPnsViewDelegate delegate) {
        mLayoutId = layoutId;
        mDelegate = delegate;
    }

    public static class Builder {
        private int mLayoutId;
        private AbstractPnsViewDelegate mDelegate;

        public Builder setLayout(int layoutId, AbstractPnsViewDelegate delegate) {
            mLayoutId = layoutId;
            mDelegate = delegate;
            return this;
        }

        public AuthRegisterXmlConfig build() {
            return new AuthRegisterXmlConfig(mLayoutId, mDelegate);
        }
    }
}
