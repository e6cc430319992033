/*
 * Public fields describing one share: link, title, description, local image path, icon id, target
 * scene and content type.
 */
package com.calvira.sdk.base.share;

/**
 * 分享内容（游戏传入，或 gameShareCfg 接口返回）
 */
public class XJShareInfo {

    public String shareUrl;
    public String title;
    public String description;
    /**
     * 本地图片路径
     */
    public String imageUrl;
    /**
     * 图标资源 id
     */
    public int logo;
    /**
     * 0 好友/会话，1 空间/朋友圈
     */
    public int scene;
    /**
     * {@link XJShareType#getType()}
     */
    public int shareType;

    @Override
    public String toString() {
        // Prints all seven fields for logs; a null string prints as null inside its quotes, for
        // example title='null'.
        return "XJShareInfo{" +
                "shareUrl='" + shareUrl + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", logo=" + logo +
                ", scene=" + scene +
                ", shareType=" + shareType +
                '}';
    }
}
