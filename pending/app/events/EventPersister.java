/*
 * Stores crash-report events as JSON files inside per-session directories and lists stored report
 * files and session ids. persistEvent encodes an event, writes it under a counter-based name, then
 * trims that session's event files without a trailing underscore down to the configured maximum.
 * readFile and writeFile carry all text as UTF-8. The counter lives on the instance, so names are
 * unique only among events written through the same persister.
 */
package app.events;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

import jsonencoding.EventJsonWriter;
import report.CrashReport;
import reportjson.JsonSerializer;
import settings.EventConfig;
import settings.SettingsController;

public class EventPersister {
    public static final int MAX_EVENTS_PER_SESSION = 15;
    public static final JsonSerializer jsonEncoder = new JsonSerializer();
    public static final Comparator<? super File> fileOrder = EventFileComparators.REPORT_FILE_ORDER;
    public static final FilenameFilter eventFilter = AllEventsFilter.INSTANCE;
    public static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Source of event ids; getAndIncrement gives each concurrent caller a distinct value, starting
     * at 0.
     */
    public final AtomicInteger eventCounter = new AtomicInteger(0);
    public final SessionFileStore fileStore;
    public final EventConfig eventConfig;

    public EventPersister(SessionFileStore fileStore, EventConfig eventConfig) {
        this.fileStore = fileStore;
        this.eventConfig = eventConfig;
    }

    /**
     * Reads the whole file into memory in 8 KB chunks and decodes it as UTF-8; the stream is
     * closed even when a read throws.
     */
    public static String readFile(File file) throws IOException {
        final byte[] buffer = new byte[8192];
        int n = 0;
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        FileInputStream input = new FileInputStream(file);
        try {
            while ( (n = input.read(buffer)) > 0) {
                output.write(buffer, 0, n);
            }
        } finally {
            input.close();
        }
        return new String(output.toByteArray(), UTF8);
    }

    /**
     * Replaces the file's contents with data encoded as UTF-8, and closes the writer, which
     * flushes it, even when writing throws.
     */
    public static void writeFile(File file, String data) throws IOException {
        OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), UTF8);
        try {
            writer.write(data);
        } finally {
            writer.close();
        }
    }

    public final void deleteFiles(List<File> files) {
        for (File f : files) {
            f.delete();
        }
    }

    public final List<File> listAllEventFiles() {

        List<File> allEventFiles = new ArrayList<>();

        allEventFiles.addAll(this.fileStore.getPriorityReports());
        allEventFiles.addAll(this.fileStore.getReports());

        // Priority and regular reports are sorted together, while native reports are sorted on
        // their own and appended, so every native report comes after every other report whatever
        // the comparator says.
        Collections.sort(allEventFiles, fileOrder);

        List<File> allFiles = this.fileStore.getNativeReports();
        Collections.sort(allFiles, fileOrder);

        allEventFiles.addAll(allFiles);
        return allEventFiles;

    }

    public SortedSet<String> listSessionIds() {
        // The TreeSet drops duplicate names and orders them by natural string order; descendingSet
        // returns the reversed view, largest name first.
        return new TreeSet<>(SessionFileStore.toList(this.fileStore.sessionsDir.list())).descendingSet();
    }

    public void persistEvent(CrashReport.Session.Event event, String sessionId, boolean flushNow) {

        // Requires eventConfig to be a SettingsController or the cast throws ClassCastException;
        // the limit is read on every call, so a settings change applies to the next event.
        final int MAX_STORED_EVENTS = ((SettingsController) this.eventConfig).getSettings().getSessionSettings().maxEvents;

        EventJsonWriter encoder = (EventJsonWriter) JsonSerializer.ENCODER;
        StringWriter jsonWriter = new StringWriter();
        try {
            encoder.encode(event, jsonWriter);
        } catch (IOException ex) {
            // whatever was written so far is persisted
        }
        String jsonString = jsonWriter.toString();

        int eventId = this.eventCounter.getAndIncrement();
        // With eventId 7 the name is event0000000007, or event0000000007_ when flushNow is set;
        // ten-digit zero padding keeps string order equal to numeric order for non-negative ids.
        String fileSuffix = String.format(Locale.US, "%010d", eventId);
        String finishedSuffix = flushNow ? "_" : "";
        String fileName = "event" + fileSuffix + finishedSuffix;

        try {
            writeFile(this.fileStore.getSessionFile(sessionId, fileName), jsonString);
        } catch (IOException ex) {
            // A failed write is only logged; the trimming below still runs.
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, ex);
        }

        SessionFileStore sessionFileStore = this.fileStore;
        FilenameFilter filter = FinishedEventFilter.INSTANCE;
        File eventsDir = sessionFileStore.getSessionDir(sessionId);


        // Names ending in an underscore are neither counted nor trimmed, so an event written with
        // flushNow set is never deleted here.
        File[] filesArray = eventsDir.listFiles(filter);
        List<File> files = SessionFileStore.toList(filesArray);
        Collections.sort(files, com.google.android.exoplayer2.trackselection.c.h);

        // delete files beyond the configured limit
        int excessIndex = files.size();
        Iterator<File> iterator = files.iterator();

        // With a limit of 8 and 11 listed files, the loop deletes the first 3 files in sorted
        // order and stops once 8 remain; with 8 or fewer it deletes nothing.
        while (iterator.hasNext()) {
            if (excessIndex <= MAX_STORED_EVENTS) {
                break;
            }

            File file = iterator.next();

            SessionFileStore.delete(file);
            excessIndex--;
        }

    }

}
