/*
 * Hands back the same raw resource data source on every createDataSource call instead of building
 * a new one.
 */
package app.audio3

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.RawResourceDataSource

internal class RawDataSourceFactory(private val dataSource: RawResourceDataSource) : DataSource.Factory {
    override fun createDataSource() = dataSource
}
