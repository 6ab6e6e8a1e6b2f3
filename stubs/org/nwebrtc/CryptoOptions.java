/*
 * Stand-in for the private WebRTC build org.nwebrtc (WebRTC Android API with extra members), which no registry serves.
 * SRTP cipher choices; the stand-in's SDES offers follow them.
 */
package org.nwebrtc;

/** Crypto options of a peer connection. */
public class CryptoOptions {
    final boolean enableGcmCryptoSuites;
    final boolean enableAes128Sha1_32CryptoCipher;
    final boolean enableEncryptedRtpHeaderExtensions;
    final boolean requireFrameEncryption;

    private CryptoOptions(Builder b) {
        enableGcmCryptoSuites = b.enableGcmCryptoSuites;
        enableAes128Sha1_32CryptoCipher = b.enableAes128Sha1_32CryptoCipher;
        enableEncryptedRtpHeaderExtensions = b.enableEncryptedRtpHeaderExtensions;
        requireFrameEncryption = b.requireFrameEncryption;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Builder of {@link CryptoOptions}. */
    public static class Builder {
        private boolean enableGcmCryptoSuites;
        private boolean enableAes128Sha1_32CryptoCipher;
        private boolean enableEncryptedRtpHeaderExtensions;
        private boolean requireFrameEncryption;

        private Builder() {
        }

        public Builder setEnableGcmCryptoSuites(boolean enable) {
            enableGcmCryptoSuites = enable;
            return this;
        }

        public Builder setEnableAes128Sha1_32CryptoCipher(boolean enable) {
            enableAes128Sha1_32CryptoCipher = enable;
            return this;
        }

        public Builder setEnableEncryptedRtpHeaderExtensions(boolean enable) {
            enableEncryptedRtpHeaderExtensions = enable;
            return this;
        }

        public Builder setRequireFrameEncryption(boolean enable) {
            requireFrameEncryption = enable;
            return this;
        }

        public CryptoOptions createCryptoOptions() {
            return new CryptoOptions(this);
        }
    }
}
