// Stand-in for the Douyin open SDK's ContactHtmlObject: a link shared to contacts.
package com.bytedance.sdk.open.douyin.model;

public class ContactHtmlObject {

    String mHtml;
    String mTitle;

    public void setHtml(String html) {
        mHtml = html;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
