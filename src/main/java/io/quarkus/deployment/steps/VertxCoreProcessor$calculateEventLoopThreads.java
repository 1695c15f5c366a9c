/*
 * Startup task that works out how many Vert.x event loops to use.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;

public class VertxCoreProcessor$calculateEventLoopThreads implements StartupTask {

    @Override
    public void deploy(StartupContext deployment) {
        deployment.setCurrentBuildStepName("VertxCoreProcessor.calculateEventLoopThreads");
        // Slot 0 holds the recorder and slot 1 holds the Vert.x settings.
        deploy_0(deployment, new Object[2]);
    }

    /**
     * The number of event loops, stored as proxykey32, read by VertxHttpProcessor.openSocket.
     */
    public void deploy_0(StartupContext deployment, Object[] step) {
        step[1] = Config.VertxConfiguration;
        step[0] = new VertxCoreRecorder();
        // The count is derived only from the Vert.x configuration passed in.
        deployment.putValue("proxykey32",
                            ((VertxCoreRecorder) step[0]).calculateEventLoopThreads((VertxConfiguration) step[1]));
    }

}
