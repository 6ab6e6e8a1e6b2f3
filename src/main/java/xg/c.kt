package xg

import io.reactivex.rxjava3.kotlin.addTo

/** RxKotlin's addTo under its short name. */
fun io.reactivex.rxjava3.disposables.Disposable.l(compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable): io.reactivex.rxjava3.disposables.Disposable =
    addTo(compositeDisposable)

/** Disposable.isDisposed under its short name. */
fun io.reactivex.rxjava3.disposables.Disposable.f() = isDisposed
