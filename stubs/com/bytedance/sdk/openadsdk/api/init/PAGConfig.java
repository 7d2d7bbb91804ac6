package com.bytedance.sdk.openadsdk.api.init;

/**
 * Stand-in for Pangle's PAGConfig (the Pangle SDK is not served by any registry). Only the builder
 * calls that MyApplication makes are here; the built config carries the values it was given.
 */
public class PAGConfig {
    private final String appId;
    private final int appIcon;
    private final boolean supportMultiProcess;
    private final int childDirected;
    private final boolean debugLog;

    private PAGConfig(Builder b) {
        appId = b.appId;
        appIcon = b.appIcon;
        supportMultiProcess = b.supportMultiProcess;
        childDirected = b.childDirected;
        debugLog = b.debugLog;
    }

    public static class Builder {
        private String appId;
        private int appIcon;
        private boolean supportMultiProcess;
        private int childDirected = -1;
        private boolean debugLog;

        public Builder appId(String appId) { this.appId = appId; return this; }
        public Builder appIcon(int appIcon) { this.appIcon = appIcon; return this; }
        public Builder supportMultiProcess(boolean support) { this.supportMultiProcess = support; return this; }
        public Builder setChildDirected(int childDirected) { this.childDirected = childDirected; return this; }
        public Builder debugLog(boolean debugLog) { this.debugLog = debugLog; return this; }
        public PAGConfig build() { return new PAGConfig(this); }
    }
}
