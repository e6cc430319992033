// Stand-in for the ByteDance GB common SDK's InitConfig: the package channel.
package com.bytedance.ttgame.tob.common.host.api.config;

public class InitConfig {

    public final String packageChannel;

    private InitConfig(String packageChannel) {
        this.packageChannel = packageChannel;
    }

    public static class Builder {
        private String mPackageChannel;

        public Builder packageChannel(String packageChannel) {
            mPackageChannel = packageChannel;
            return this;
        }

        public InitConfig build() {
            return new InitConfig(mPackageChannel);
        }
    }
}
