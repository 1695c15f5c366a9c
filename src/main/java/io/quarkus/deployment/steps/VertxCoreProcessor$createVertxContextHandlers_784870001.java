/*
 * Creates the execution context handler through a new VertxCoreRecorder and stores it under
 * proxykey21. This recorder is a separate instance from the one used in the Vert.x core build
 * step.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

public class VertxCoreProcessor$createVertxContextHandlers_784870001 implements StartupTask {

    @Override
    public void deploy(StartupContext deployment) {
        deployment.setCurrentBuildStepName("VertxCoreProcessor.createVertxContextHandlers");
        // One slot is enough because the recorder is the only intermediate value.
        deploy_0(deployment, new Object[1]);
    }

    public void deploy_0(StartupContext deployment, Object[] step) {
        step[0] = new VertxCoreRecorder();
        deployment.putValue("proxykey21",
                            ((VertxCoreRecorder) step[0]).executionContextHandler());
    }

}
