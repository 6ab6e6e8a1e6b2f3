package providers

import app.device.DeviceTypeProvider
import app.form.LayoutSource

/**
 * Provides the focus-stroke flags by item layout: the app's [DeviceTypeProvider] layout-map
 * branch (kind 1), which takes the layout module ([LayoutSource]) in its module slot.
 */
@Suppress("UNCHECKED_CAST")
class TagOffsetsFactory(
    module: Any,
    kind: Int
) : xh.a_2<Any?> by (DeviceTypeProvider(LayoutSource, kind) as xh.a_2<Any?>)
