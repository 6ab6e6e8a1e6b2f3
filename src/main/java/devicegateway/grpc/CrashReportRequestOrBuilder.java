/*
 * Read-only view that both CrashReportRequest and its Builder implement, exposing the crash report
 * entries by index, count or list.
 */
package devicegateway.grpc;

import com.google.protobuf.MessageLite;

import java.util.List;

public interface CrashReportRequestOrBuilder {
    /**
     * Index runs from zero up to getCrashReportCount() minus one.
     */
    CrashReportRequest.CrashReport getCrashReport(int i);

    int getCrashReportCount();

    List<CrashReportRequest.CrashReport> getCrashReportList();

    MessageLite getDefaultInstanceForType();

    boolean isInitialized();
}
