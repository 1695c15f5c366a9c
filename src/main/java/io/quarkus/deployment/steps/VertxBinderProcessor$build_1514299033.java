/*
 * Produces the Vert.x metrics options through a new recorder and stores them under proxykey23. The
 * Vert.x core build step reads that key into the list it passes to configureVertx, so this step
 * must run first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.micrometer.runtime.binder.vertx.VertxMeterBinderRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class VertxBinderProcessor$build_1514299033 implements StartupTask {

    @Override
    public void deploy(StartupContext deployment) {
        deployment.setCurrentBuildStepName("VertxBinderProcessor.build");
        deploy_0(deployment, new Object[1]);
    }

    public void deploy_0(StartupContext deployment, Object[] step) {
        step[0] = new VertxMeterBinderRecorder();
        deployment.putValue("proxykey23",
                            ((VertxMeterBinderRecorder) step[0]).setVertxMetricsOptions());
    }

}
