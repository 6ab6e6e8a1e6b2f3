/*
 * Supplies media for alerts. The two build methods return Completables for an alert's download and
 * cancel steps. The resolve methods map an internal resource, with or without an asset, to a URI.
 * resolveUri and getBaseUri may throw URISyntaxException; resolveAssetUri declares no checked
 * exception.
 */
package app.alert;

import com.skt.nugu.agent.alert.agent.payload.AlertDeliveryPayload;
import com.skt.nugu.agent.alert.agent.payload.AlertPayload;
import com.skt.nugu.agent.alert.agent.payload.Asset;
import com.skt.nugu.agent.alert.agent.payload.InternalResource;

import app.alert.payload.Optional;

import java.net.URI;
import java.net.URISyntaxException;

public interface AlertUriProvider {
    io.reactivex.rxjava3.core.Completable buildDownload(AlertPayload alert, Asset asset, Optional<AlertDeliveryPayload> delivery);

    io.reactivex.rxjava3.core.Completable buildCancel(AlertPayload alert);

    URI resolveUri(InternalResource resource) throws URISyntaxException;

    URI resolveAssetUri(InternalResource resource, Asset asset);

    URI getBaseUri() throws URISyntaxException;
}
