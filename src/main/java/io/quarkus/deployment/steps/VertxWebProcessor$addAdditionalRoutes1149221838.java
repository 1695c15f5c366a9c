/*
 * Creates a route handler from the class name in the string and stores it under proxykey198. The
 * finalizeRouter task reads it from there and wraps it in a filter with priority 100.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.web.runtime.VertxWebRecorder;

public class VertxWebProcessor$addAdditionalRoutes1149221838 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxWebProcessor.addAdditionalRoutes");
        Object[] slots = new Object[1];
        deploy_0(context, slots);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        slots[0] = new VertxWebRecorder();
        Object recorder = slots[0];
        // createHandler receives only the name as a string, so a change to that class name must be
        // made in this literal as well.
        Object returnValue = ((VertxWebRecorder) recorder).createHandler("org.projectnessie.server.filters.SinglePageAppRoutingFilter_RouteHandler_rerouteUiPaths_4cead3d622a14b73e49f8005a0357f0f4b50145d");
        context.putValue("proxykey198", returnValue);
    }
}
