/*
 * Startup task that builds the CORS handler from the HTTP settings.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.cors.CORSRecorder;

public class VertxHttpProcessor$cors implements StartupTask {

    @Override
    public void deploy(StartupContext deployment) {
        deployment.setCurrentBuildStepName("VertxHttpProcessor.cors");
        // Slot 0 holds the recorder and slot 1 holds the HTTP config.
        deploy_0(deployment, new Object[2]);
    }

    /**
     * The CORS handler, stored as proxykey43, the filter of priority 300 in VertxHttpProcessor.finalizeRouter.
     */
    public void deploy_0(StartupContext deployment, Object[] step) {
        // This is the same HttpConfiguration_2 object that ResteasyStandaloneBuildStep.boot reads.
        step[1] = Config.HttpConfiguration_2;
        step[0] = new CORSRecorder();
        // The CORS handler is built from the HTTP settings alone.
        deployment.putValue("proxykey43",
                            ((CORSRecorder) step[0]).corsHandler((HttpConfiguration) step[1]));
    }

}
