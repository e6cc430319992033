// Stand-in for the Ali number-auth SDK's auth-page click listener: a UI event code, the page's Context and the event's JSON.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {

    void onClick(String code, Context context, String jsonString);
}
