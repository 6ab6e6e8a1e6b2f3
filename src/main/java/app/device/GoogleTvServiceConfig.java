/*
 * Returns fixed display options: both flags are true, the timeout is 1, the title is a
 * package-style string, and the column count is a string resource id.
 */
package app.device;

import app.list.DisplayOptions;
import com.skt.aidev.nugustb.R;

public final class GoogleTvServiceConfig implements DisplayOptions {

    @Override
    public int getColumns() {
        return R.string.not_support_in_this_service;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isExpanded() {
        return true;
    }

    @Override
    public int getTimeout() {
        return 1;
    }

    @Override
    public String getTitle() {
        return "com.skb.google.tv";
    }
}
