package he;

import java.util.Arrays;

/**
 * What the current dialog expects of the next utterance, as an ExpectSpeech directive gives it:
 * the play service that asked, the domain types it accepts and its ASR context (JSON text).
 */
public class DialogAttribute {
    private final String playServiceId;
    private final String[] domainTypes;
    private final String asrContext;

    public DialogAttribute(String playServiceId, String[] domainTypes, String asrContext) {
        this.playServiceId = playServiceId;
        this.domainTypes = domainTypes;
        this.asrContext = asrContext;
    }

    public String getPlayServiceId() { return playServiceId; }

    public String[] getDomainTypes() { return domainTypes; }

    public String getAsrContext() { return asrContext; }

    @Override
    public String toString() {
        return "DialogAttribute(playServiceId=" + playServiceId + ", domainTypes=" + Arrays.toString(domainTypes)
                + ", asrContext=" + asrContext + ")";
    }
}
