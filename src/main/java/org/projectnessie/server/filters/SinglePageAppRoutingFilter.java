package org.projectnessie.server.filters;

import io.vertx.core.http.HttpMethod;
import io.vertx.ext.web.RoutingContext;

import javax.inject.Singleton;

/**
 * Lets the single-page app's client-side routes load its page: a GET of such a route is rerouted to "/".
 */
@Singleton
public class SinglePageAppRoutingFilter {

    public void rerouteUiPaths(RoutingContext rc) {
        String path = rc.normalizedPath();
        if (rc.request().method() == HttpMethod.GET && !path.equals("/") && !path.startsWith("/api/")
                && !path.startsWith("/q/") && !path.substring(path.lastIndexOf('/')).contains(".")) {
            rc.reroute("/");
        } else {
            rc.next();
        }
    }
}
