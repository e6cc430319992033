// Stand-in for the TopOn ad adapter (it wraps the TopOn ad SDK); behaviour in XJAdsStandInAdapter.
package com.calvira.sdk.ads.topon;

import com.calvira.sdk.ads.XJAdsStandInAdapter;

public class XJAdsAdTopOnAdapter extends XJAdsStandInAdapter {
}
