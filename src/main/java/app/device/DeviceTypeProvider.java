/*
 * Supplies one of two objects from get(), chosen by mode. Any nonzero mode yields a map of three
 * search-item layout resource ids, each flagged true. Mode 0 yields the DeviceType looked up for a
 * fixed identifier.
 */
package app.device;

import app.alert2.CommonUtils;
import app.form.LayoutSource;
import com.skt.aidev.nugustb.R;
import com.skt.aidev.nugustb.device.model.DeviceType;

import java.util.Map;
import java.util.Objects;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import javax.inject.Provider;

public final class DeviceTypeProvider implements xh.a_2 {
    public final int mode;
    public final Object source;
    public  DeviceTypeProvider(Object provider, int i) {
        this.mode = i;
        this.source = provider;
    }

    @Override
    public Object get() {
        // In this branch the source is only checked for null and is not otherwise used.
        if (this.mode != 0) {
            Objects.requireNonNull((LayoutSource) this.source);
            Map map = MapsKt.mapOf(TuplesKt.to(Integer.valueOf(R.layout.holder_search_item), Boolean.TRUE), TuplesKt.to(Integer.valueOf(R.layout.holder_search_item_people), Boolean.TRUE), TuplesKt.to(Integer.valueOf(R.layout.holder_search_item_epg), Boolean.TRUE));
            Objects.requireNonNull(map, "Cannot return null from a non-@Nullable @Provides method");
            return map;
        }
        Objects.requireNonNull((CommonUtils) this.source);
        // The null check after from turns an unrecognised identifier into a NullPointerException
        // instead of a null provision.
        DeviceType type = DeviceType.Companion.from("bfx_ua300");
        Objects.requireNonNull(type, "Cannot return null from a non-@Nullable @Provides method");
        return type;
    }
}
