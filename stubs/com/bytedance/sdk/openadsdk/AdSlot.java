// Stand-in for the ad SDK (no ad server here): the ad request; only the builder calls the app makes.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    public static class Builder {
        /**
         * Ignores codeId, which the SDK's builder keeps.
         */
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
