// Stands in for com.skt.nugu.sdk.platform.android.ux.template.view.media.PlayerCommand of the
// assistant SDK's UX library (not served by any registry). Only the members the app calls.
package com.skt.nugu.sdk.platform.android.ux.template.view.media;

/**
 * The player controls a media template page can ask for, each with the command string the page
 * sends through its JavaScript bridge.
 */
public enum PlayerCommand {
    PLAY("play"),
    STOP("stop"),
    PAUSE("pause"),
    PREV("prev"),
    NEXT("next"),
    SHUFFLE("shuffle"),
    REPEAT("repeat"),
    FAVORITE("favorite"),
    UNKNOWN("unknown");

    public final String command;

    PlayerCommand(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }
}
