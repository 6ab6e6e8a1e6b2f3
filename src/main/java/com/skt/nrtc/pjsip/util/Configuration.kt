/*
 * Immutable-by-API holder of seven boolean switches, for SRTP optional, UDP optional and five
 * test-media options. It can only be built through the nested Builder. The Builder collects values
 * through chained calls, and build copies them into a new Configuration. The fields are internal,
 * so only code in the same module can read them.
 */
package com.skt.nrtc.pjsip.util

/**
 * The constructor is private, so Builder.build is the only way to create an instance.
 */
class Configuration private constructor(
    isWithSRTPOptional: Boolean,
    isWithUDP: Boolean,
    isWithVoiceCodec: Boolean,
    isWithVideoCodec: Boolean,
    isWithResolution: Boolean,
    isWithFPS: Boolean,
    isWithBPS: Boolean
) {
    internal var bUseSRTPOptional = false
    internal var bUseUDPOptional = false
    internal var bUseTestVoiceCodec = false
    internal var bUseTestVideoCodec = false
    internal var bUseTestVideoResolution = false
    internal var bUseTestVideoFPS = false
    internal var bUseTestVideoBPS = false

    init {
        bUseSRTPOptional = isWithSRTPOptional
        bUseUDPOptional = isWithUDP
        bUseTestVoiceCodec = isWithVoiceCodec
        bUseTestVideoCodec = isWithVideoCodec
        bUseTestVideoResolution = isWithResolution
        bUseTestVideoFPS = isWithFPS
        bUseTestVideoBPS = isWithBPS
    }

    /**
     * Every switch starts false, and a switch whose setter is never called stays false in the
     * built object.
     */
    class Builder {
        private var bUseSRTPOptional = false
        private var bUseUDPOptional = false
        private var bUseTestVoiceCodec = false
        private var bUseTestVideoCodec = false
        private var bUseTestVideoResolution = false
        private var bUseTestVideoFPS = false
        private var bUseTestVideoBPS = false

        /**
         * The current values are copied, so changing the Builder afterwards does not alter a
         * Configuration already built. Each call returns a new object.
         */
        fun build(): Configuration {
            return Configuration(
                bUseSRTPOptional, bUseUDPOptional, bUseTestVoiceCodec, bUseTestVideoCodec,
                bUseTestVideoResolution, bUseTestVideoFPS, bUseTestVideoBPS
            )
        }

        /**
         * Each setter overwrites the previous value and returns the same Builder, so the last call
         * for a switch wins within a chain.
         */
        fun withSRTPOptional(useSRTPOptional: Boolean): Builder {
            this.bUseSRTPOptional = useSRTPOptional
            return this
        }

        fun withUDPOptional(useUDPOptional: Boolean): Builder {
            this.bUseUDPOptional = useUDPOptional
            return this
        }

        fun withTestVoiceCodec(useTestVoiceCodec: Boolean): Builder {
            this.bUseTestVoiceCodec = useTestVoiceCodec
            return this
        }

        fun withTestVideoCodec(useTestVideoCodec: Boolean): Builder {
            this.bUseTestVideoCodec = useTestVideoCodec
            return this
        }

        fun withTestVideoResolution(useTestVideoResolution: Boolean): Builder {
            this.bUseTestVideoResolution = useTestVideoResolution
            return this
        }

        fun withTestVideoFPS(useTestVideoFPS: Boolean): Builder {
            this.bUseTestVideoFPS = useTestVideoFPS
            return this
        }

        fun withTestVideoBPS(useTestVideoBPS: Boolean): Builder {
            this.bUseTestVideoBPS = useTestVideoBPS
            return this
        }
    }
}
