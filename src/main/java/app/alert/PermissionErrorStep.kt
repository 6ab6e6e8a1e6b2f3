package app.alert

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Supplier
import kotlin.jvm.internal.Ref

/**
 * The permission check at the end of a reschedule, as Completable.defer takes it: [PermissionErrorSupplier]
 * kind 0, which fails with the exact-alarm AlertException when the flag was set.
 */
@Suppress("UNCHECKED_CAST")
fun PermissionErrorSupplier(hasPermission: Ref.BooleanRef, kind: Int): Supplier<Completable> =
    PermissionErrorSupplier(hasPermission as Any, kind) as Supplier<Completable>
