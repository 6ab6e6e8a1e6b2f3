package app.coroutines;

import kotlin.jvm.JvmField;

public final class ResumeTokens {
    @JvmField
    public static final ci.o RESUME_TOKEN = new ci.o("RESUME_TOKEN");
}
