/*
 * Holds RESUME_TOKEN, a named kotlinx.coroutines Symbol constant.
 */
package app.coroutines;

import kotlin.jvm.JvmField;
import kotlinx.coroutines.internal.Symbol;

public final class ResumeTokens {
    @JvmField
    public static final Symbol RESUME_TOKEN = new Symbol("RESUME_TOKEN");
}
