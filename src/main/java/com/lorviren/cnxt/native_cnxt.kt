package com.lorviren.cnxt

/**
 * Both external methods need libjni_cnxt, which the companion loads once.
 */
class native_cnxt {

    external fun  restore(): Int
    external fun  getmicgain(): String


    companion object {
        // Load the .so file
        init {
            System.loadLibrary("jni_cnxt") // Load the shared library libjni_cnxt.so
        }
    }
}
