// Stand-in for the Ali number-auth SDK's TokenResultListener: gets each token result as JSON (TokenRet reads it).
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
