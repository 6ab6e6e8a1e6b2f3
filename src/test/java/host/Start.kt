package host

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.Instrumentation
import android.app.Service
import com.skt.aidev.nugudevice.DeviceControlService
import com.skt.aidev.nugudevice.connect.lib.IDeviceControl
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import androidx.test.platform.app.InstrumentationRegistry
import cloud.LoopbackRestServer
import com.skt.aidev.gatt.service.BtGattService
import devicegateway.LoopbackGateway
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runner.notification.RunNotifier
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowSettings
import java.io.File
import java.util.concurrent.atomic.AtomicLong
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/**
 * The start command's host (README, "Start"): does what Android does for the app, under Robolectric,
 * and nothing more. Robolectric creates the Application that the manifest names; this launches the
 * MAIN/LAUNCHER activity, runs the activities and services that the app starts (and stops), delivers
 * the intents and key events of `-Dstart.args` (as `am` and `input` would), runs the main looper for
 * `-Dstart.seconds` and leaves the app's log on standard output.
 *
 * `start.args` holds commands separated by `;`: `broadcast`, `startservice` or `start`, each with
 * `-a ACTION`, `-d DATA`, `-c CATEGORY`, `-n PACKAGE/CLASS`, `--es KEY TEXT`, `--ei KEY NUMBER`,
 * `--ez KEY true|false`; and `keyevent CODE` (a number or a KEYCODE_ name) for the focused window.
 */
@RunWith(Start.Runner::class)
// A TV's screen, 1920x1080, and real pixels for screencap; overlay windows only once allowed, as on a device.
@Config(qualifiers = "w960dp-h540dp-land-xhdpi", shadows = [ShadowOverlayWindows::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val activities = mutableListOf<ActivityController<out Activity>>()
    private val services = mutableMapOf<String, ServiceController<out Service>>()
    /** Each running service's last start id (as Android numbers them, from 1 for a new service). */
    private val startIds = mutableMapOf<String, Int>()
    /** The app's activity that opened each screen it started for a result, until that screen is launched. */
    private val openers = mutableMapOf<Intent, Activity>()
    /** Other apps' screens open over the activities that opened them for a result (the permission dialog, the overlay settings). */
    private val screens = mutableListOf<Pair<Activity, Intent>>()

    private val box by lazy { Robolectric.buildService(DeviceControlService::class.java).create().get() }

    /** Bytes of made-up speech still to come from the microphone. */
    private val loud = AtomicLong()

    @Test
    fun run() {
        // The microphone gives 16 kHz mono 16-bit audio at its real pace: silence, or the tone that `speak` asks for.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                Thread.sleep(sizeInBytes / 32L)
                val tone = loud.getAndAdd(-sizeInBytes.toLong()) > 0
                for (i in 0 until sizeInBytes step 2) audioData[offsetInBytes + i + 1] = if (tone && i % 32 < 16) 0x30 else 0
                return sizeInBytes
            }
        })
        // Android's media player plays the app's local prompts (its WAV resources); Robolectric's knows no source: each lasts a second here.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        // The box's setup wizard has run, as on a box in use.
        Settings.Secure.putInt(app.contentResolver, "user_setup_complete", 1)
        // A TV box has no touch screen: its windows are out of touch mode, so the focused view takes the remote's keys.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        // The kids remote's GATT service is the service the app binds rather than starts: Android hands its
        // binder to the app's bindService, where Robolectric's default binding hands none.
        val gatt = Intent(app, BtGattService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(gatt, gatt.component,
            Robolectric.buildService(BtGattService::class.java, gatt).create().get().onBind(gatt))
        // The box's device-control service, another app that the app binds by its interface's action.
        bindDeviceControl(app, box.onBind(null))
        // The content providers that the manifest declares (the app's, and Picasso's that the merger adds), as Android creates them.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
        // An activity's start of a screen for a result: which activity opened it (Robolectric has just recorded the start, with its request code).
        InstrumentationRegistry.getInstrumentation().addMonitor(object : Instrumentation.ActivityMonitor() {
            override fun onStartActivity(who: Context, intent: Intent, options: Bundle): Instrumentation.ActivityResult? {
                val started = (who as? Activity)?.let { shadowOf(it).peekNextStartedActivityForResult() }
                if (started?.intent === intent && started.requestCode >= 0) openers[intent] = who as Activity
                return null
            }
        })
        app.startActivity(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        pump()
        System.getProperty("start.args", "").split(';').map { it.trim().split(Regex("\\s+")) }
            .filter { it.first().isNotEmpty() }.forEach { deliver(it) }
        run((System.getProperty("start.seconds") ?: "5").toDouble())
        println("[start] done")
    }

    private fun deliver(command: List<String>) {
        println("[start] ${command.joinToString(" ")}")
        when (command[0]) {
            "broadcast" -> app.sendBroadcast(intent(command))
            "startservice" -> app.startService(intent(command))
            "start" -> app.startActivity(intent(command).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            "keyevent" -> {
                val code = command[1].toIntOrNull() ?: KeyEvent.keyCodeFromString(command[1])
                val top = activities.lastOrNull { !it.get().isFinishing }?.get()
                val screen = screens.lastOrNull { it.first === top }
                val window = focusedWindow()
                when {
                    // Another app's screen over the app takes the key; BACK leaves it, back to the activity that opened it.
                    screen != null -> if (code == KeyEvent.KEYCODE_BACK) close(screen) else println("[start] the screen outside the app takes the key: ${screen.second}")
                    window == null -> println("[start] no window has the focus to take the key")
                    // As Android's view root: the window's views first, then an unhandled D-pad key moves the focus.
                    else -> listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach {
                        if (!window.dispatchKeyEvent(KeyEvent(it, code)) && it == KeyEvent.ACTION_DOWN) moveFocus(window, code)
                    }
                }
            }
            // A key of the box's global_keys.xml: the system broadcasts it, down then up, to the app that takes it.
            "globalkey" -> listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach {
                val code = command[1].toIntOrNull() ?: KeyEvent.keyCodeFromString(command[1])
                app.sendBroadcast(Intent(Intent.ACTION_GLOBAL_BUTTON).setPackage(app.packageName)
                    .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(it, code)))
                if (command.size > 2) run(command[2].toDouble())
            }
            // As `pm grant` and `appops set ... SYSTEM_ALERT_WINDOW allow` would; then a permission dialog that asks for it answers.
            "grant" -> {
                if (command[1] == Manifest.permission.SYSTEM_ALERT_WINDOW) ShadowSettings.setCanDrawOverlays(true)
                else if (command[1] == Manifest.permission.SCHEDULE_EXACT_ALARM) ShadowAlarmManager.setCanScheduleExactAlarms(true)
                else shadowOf(app).grantPermissions(command[1])
                answer(command[1])
            }
            // The permission dialog's deny: it answers, the permission left denied.
            "deny" -> answer(command[1])
            "sleep" -> run(command[1].toDouble())
            // The box's state changes, as its device-control service reports it.
            "boxstate" -> box.changeState(command[1], command[2])
            // Made-up speech: a loud tone from the microphone for SECONDS, silence before and after.
            "speak" -> loud.set((command[1].toDouble() * 32000).toLong())
            "screencap" -> screencap(File(command[1]))
            else -> println("[start] unknown command ${command[0]}")
        }
        pump()
    }

    /** Runs the main looper, with the activities and services it starts, for [seconds]. */
    private fun run(seconds: Double) {
        val end = System.currentTimeMillis() + (1000 * seconds).toLong()
        while (System.currentTimeMillis() < end) {
            Thread.sleep(STEP_MS)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS))
            fireDueAlarms()
            pump()
        }
    }

    /** The permission dialogs that ask for [permission] close, answered. */
    private fun answer(permission: String) =
        screens.filter { permission in it.second.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES).orEmpty() }.forEach { close(it) }

    /**
     * Closes another app's screen, giving its result to the activity that opened it: the permission dialog answers
     * with each asked permission's state, as the dialog does once answered; any other screen, left, with RESULT_CANCELED.
     */
    private fun close(screen: Pair<Activity, Intent>) {
        screens.remove(screen)
        val (opener, intent) = screen
        val names = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)
        if (names == null) shadowOf(opener).receiveResult(intent, Activity.RESULT_CANCELED, null)
        else shadowOf(opener).receiveResult(intent, Activity.RESULT_OK, Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, names.map { app.checkSelfPermission(it) }.toIntArray()))
    }

    /** The window that takes the keys: the top-most shown focusable one, application windows in the order they opened, system windows above. */
    private fun focusedWindow(): View? {
        return shownWindows().lastOrNull { (it.layoutParams as WindowManager.LayoutParams).flags and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE == 0 }
    }

    /**
     * The app's windows on the screen in the window manager's z order, bottom to top: application windows in the
     * order they opened, sub-windows and system windows (toasts, overlays) above them by type.
     */
    private fun shownWindows(): List<View> {
        val windows = WindowManagerGlobal.getInstance()
        return windows.viewRootNames.mapNotNull { windows.getRootView(it) }.filter { it.isShown }
            .sortedBy { ((it.layoutParams as? WindowManager.LayoutParams)?.type ?: 0).takeIf { type -> type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW } ?: 0 }
    }

    /** A D-pad key that the window left unhandled moves its focus, as Android's view root does (performFocusNavigation). */
    private fun moveFocus(window: View, code: Int) {
        val direction = when (code) {
            KeyEvent.KEYCODE_DPAD_LEFT -> View.FOCUS_LEFT
            KeyEvent.KEYCODE_DPAD_RIGHT -> View.FOCUS_RIGHT
            KeyEvent.KEYCODE_DPAD_UP -> View.FOCUS_UP
            KeyEvent.KEYCODE_DPAD_DOWN -> View.FOCUS_DOWN
            else -> return
        }
        val focused = window.findFocus() ?: return run { window.restoreDefaultFocus() }
        val next = focused.focusSearch(direction)?.takeIf { it != focused }
        // The focused view's rectangle, in the next one's coordinates, tells it where the focus comes from.
        val rect = Rect().also { focused.getFocusedRect(it) }
        if (next != null) (window as? ViewGroup)?.run { offsetDescendantRectToMyCoords(focused, rect); offsetRectIntoDescendantCoords(next, rect) }
        if (next?.requestFocus(direction, rect) != true) window.dispatchUnhandledMove(focused, direction)
    }

    /** Fires the alarms whose time has come (wall clock for RTC, the looper's clock otherwise), as the alarm manager does. */
    private fun fireDueAlarms() {
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        alarms.scheduledAlarms.filter {
            val rtc = it.type == AlarmManager.RTC || it.type == AlarmManager.RTC_WAKEUP
            it.triggerAtTime <= if (rtc) System.currentTimeMillis() else SystemClock.elapsedRealtime()
        }.forEach {
            println("[start] alarm due at ${it.triggerAtTime} fires")
            alarms.fireAlarm(it)
        }
    }

    /**
     * Draws every window the app has on the screen (activities, dialogs, toasts, overlays added through the
     * window manager), bottom to top, where they stand on the screen, into the PNG [file], as `screencap -p` does.
     */
    private fun screencap(file: File) {
        val metrics = app.resources.displayMetrics
        val screen = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(screen)
        val shown = shownWindows()
        // Each placed by its gravity and offsets, as the window manager places it.
        shown.forEach { view ->
            val params = view.layoutParams as? WindowManager.LayoutParams
            val at = Rect()
            Gravity.apply(params?.gravity ?: 0, view.width, view.height, Rect(0, 0, screen.width, screen.height), params?.x ?: 0, params?.y ?: 0, at)
            canvas.save()
            canvas.translate(at.left.toFloat(), at.top.toFloat())
            view.draw(canvas)
            canvas.restore()
        }
        file.outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[start] screen ${screen.width}x${screen.height} saved to $file: ${shown.size} window(s)")
    }

    private fun intent(command: List<String>): Intent {
        val intent = Intent()
        var i = 1
        while (i < command.size) {
            when (command[i]) {
                "-a" -> intent.action = command[++i]
                "-d" -> intent.data = Uri.parse(command[++i])
                "-c" -> intent.addCategory(command[++i])
                "-n" -> intent.component = ComponentName.unflattenFromString(command[++i])
                "--es" -> intent.putExtra(command[++i], command[++i])
                "--ei" -> intent.putExtra(command[++i], command[++i].toInt())
                "--ez" -> intent.putExtra(command[++i], command[++i].toBoolean())
                else -> println("[start] unknown option ${command[i]}")
            }
            i++
        }
        return intent
    }

    /** Runs the main looper until the app has no activity or service start or stop left to act on. */
    private fun pump() {
        val shadow = shadowOf(app)
        do {
            shadowOf(Looper.getMainLooper()).idle()
            val activity = shadow.nextStartedActivity?.also { launch(it) }
            val service = shadow.nextStartedService?.also { startService(it) }
            val stopped = shadow.nextStoppedService?.also { intent ->
                appClass(intent, "service") { app.packageManager.resolveService(it, 0)?.serviceInfo?.name }?.let { stop(it.name) }
            }
            activities.filter { it.get().isFinishing }.forEach { activities.remove(it); it.pause().stop().destroy() }
            services.filterValues { shadowOf(it.get()).isStoppedBySelf }.keys.forEach { stop(it) }
        } while (activity != null || service != null || stopped != null)
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: Intent) {
        val opener = openers.remove(intent)
        val cls = appClass(intent, "activity") { app.packageManager.resolveActivity(it, 0)?.activityInfo?.name }
        if (cls == null) {
            // Another app's screen that an activity opened for a result stays over it until closed.
            if (opener != null) screens += opener to intent
            return
        }
        activities += Robolectric.buildActivity(cls as Class<Activity>, intent).setup()
    }

    @Suppress("UNCHECKED_CAST")
    private fun startService(intent: Intent) {
        val cls = appClass(intent, "service") { app.packageManager.resolveService(it, 0)?.serviceInfo?.name } ?: return
        val controller = services.getOrPut(cls.name) { Robolectric.buildService(cls as Class<Service>, intent).create() }
        controller.get().onStartCommand(intent, 0, startIds.merge(cls.name, 1, Int::plus)!!)
    }

    private fun stop(name: String) {
        startIds.remove(name)
        services.remove(name)?.destroy()
    }

    /** The app's class that [intent] names or resolves to; null, with a word, when it is another app's or not built. */
    private fun appClass(intent: Intent, kind: String, resolve: (Intent) -> String?): Class<*>? {
        val name = intent.component?.takeIf { it.packageName == app.packageName }?.className
            ?: (if (intent.component == null) resolve(intent) else null)
            ?: return null.also { println("[start] $kind outside the app: $intent") }
        return runCatching { Class.forName(name) }.getOrNull() ?: null.also { println("[start] $name is not in the build") }
    }

    /** Robolectric, with the app's log on standard output and the stand-ins running before the Application is created. */
    class Runner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
        private val stops = mutableListOf<() -> Unit>()

        init {
            System.setProperty("robolectric.logging", "stdout")
            // The device gateway stand-in (stubs/devicegateway), unless one already runs where the setting points.
            if (System.getProperty(LoopbackGateway.ADDRESS_SETTING) == null) {
                val gateway = LoopbackGateway.startFromSettings()
                System.setProperty(LoopbackGateway.ADDRESS_SETTING, "127.0.0.1:${gateway.localPort}")
                stops += { gateway.shutdown() }
            }
            // The REST stand-in (stubs/cloud), unless one already runs where its setting points.
            if (System.getProperty(LoopbackRestServer.ADDRESS_SETTING) == null) {
                val rest = LoopbackRestServer.startFromSettings()
                System.setProperty(LoopbackRestServer.ADDRESS_SETTING, rest.address)
                stops += { rest.shutdown() }
            }
        }

        override fun run(notifier: RunNotifier) {
            super.run(notifier)
            stops.forEach { it() }
        }
    }

    private companion object {
        const val STEP_MS = 50L
    }
}
