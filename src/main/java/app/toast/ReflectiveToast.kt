/*
 * Extends Toast so that text updates go into a custom view and, on API 25 and below, so that
 * showing the toast cannot crash with a BadTokenException. setView records the view that setText
 * later writes into. show uses findField to reach the toast's internal TN object, then its
 * Handler, then that Handler's mCallback. It installs a SafeHandlerCallback there before calling
 * the normal Toast.show.
 */
package app.toast

import android.content.Context
import android.os.Build
import android.os.Handler
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.skt.aidev.nugustb.R
import timber.log.Timber
import java.lang.reflect.Field
import java.lang.reflect.Modifier

class ReflectiveToast(context: Context) : Toast(context) {
    /** The second argument (a style the callers leave null) is not used. */
    constructor(context: Context, @Suppress("UNUSED_PARAMETER") style: Any?) : this(context)

    var contentView: View? = null

    /**
     * Searches the object's class and then each superclass for a declared field, so inherited
     * private fields are found too. It throws IllegalArgumentException when no class in the chain
     * declares the field.
     */
    fun findField(`object`: Any, name: String): Field {
        var clazz: Class<in Any>? = `object`.javaClass

        while (clazz != null) {
            try {
                return clazz.getDeclaredField(name)
            } catch (e: NoSuchFieldException) {
                clazz = clazz.superclass
            }
        }

        throw IllegalArgumentException(
            "Couldn't find field '" + name +
                    "' in object of type " + `object`.javaClass.name
        )
    }

    override fun setText(s: CharSequence) {
        // Before setView is called this does nothing, and super.setText is never called, so the
        // base toast's own text stays unchanged.
        val currentContentView = contentView?:return
        val textView = currentContentView.findViewById<TextView>(R.id.toast_text)
        if (null != textView) {
            textView.text = s
        }
    }

    override fun setView(view: View) {
        super.setView(view)
        contentView = view
    }

    override fun show() {
        // on API 25 and below, the toast's internal handler gets a callback that swallows BadTokenException
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            try {
                val mTNField = findField(this, "mTN")
                if (!mTNField.isAccessible) {
                    mTNField.isAccessible = true
                }

                val tn = mTNField[this]
                if (tn != null) {
                    val mHandlerField = findField(tn, "mHandler")
                    if (!mHandlerField.isAccessible) {
                        mHandlerField.isAccessible = true
                    }

                    val tnHandler = mHandlerField[tn] as? Handler
                    if (tnHandler != null) {
                        val safeHandler: SafeHandlerCallback = SafeHandlerCallback(tnHandler)

                        val mCallBackField = findField(tnHandler, "mCallback")
                        // Field.set rejects final fields, so the FINAL bit is first cleared in the
                        // Field object's own accessFlags.
                        if (Modifier.isFinal(mCallBackField.modifiers)) {
                            val getDeclaredField = Field::class.java
                                .getDeclaredField(
                                    "accessFlags"
                                )
                            getDeclaredField.isAccessible = true
                            getDeclaredField.setInt(
                                mCallBackField,
                                mCallBackField.modifiers and Modifier.FINAL.inv()
                            )
                        }

                        if (!mCallBackField.isAccessible) {
                            mCallBackField.isAccessible = true
                        }

                        // Handler.dispatchMessage tries mCallback first, and SafeHandlerCallback
                        // returns true, so the TN handler's messages run only through the
                        // wrapper's guarded call.
                        mCallBackField[tnHandler] = safeHandler
                    }
                }
            } catch (e: Exception) {
                // A reflection failure is only logged, and the toast is still shown without the
                // guard.
                Timber.w(e, "NuguToast reflection error. Check device model")
            }
        }

        super.show()
    }
}
