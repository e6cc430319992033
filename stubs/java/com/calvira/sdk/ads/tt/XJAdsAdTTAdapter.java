// Stand-in for the TT ad adapter (it wraps the TT ad SDK); behaviour in XJAdsStandInAdapter.
package com.calvira.sdk.ads.tt;

import com.calvira.sdk.ads.XJAdsStandInAdapter;

public class XJAdsAdTTAdapter extends XJAdsStandInAdapter {
}
