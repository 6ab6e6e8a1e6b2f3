package ti

/**
 * Stand-in: Okio's segmented byte string under its shrunk name. Okio keeps the class and its
 * [k] segments and [l] directory internal, so the app's binary search over the directory
 * (app.util2.CrashlyticsHelper.segmentIndexOf) reads them from this holder.
 */
class b0_2(@JvmField val k: Array<ByteArray>, @JvmField val l: IntArray)
